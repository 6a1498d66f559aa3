/*
 * Image notice of type "#PCN#$ProvideCallImage$" carrying small and big image URLs, a call id and
 * an image source type. getXml packs it with the app's network packer. parse delegates to
 * NoticeBodyImage.parse with this class and casts the result.
 */
package com.ixdarix.knowchat.entity.notice;

import com.ixdarix.knowchat.AppContainer;

/**
 * 提供通话截图
 */
public class NoticeBodyProvideCallImage extends NoticeBodyImage {

    public NoticeBodyProvideCallImage() {
        noticeType = "#PCN#$ProvideCallImage$";
    }

    public NoticeBodyProvideCallImage(String normalSmallImageUrl, String normalBigImageUrl, String callID, String imageSourceType) {
        // Calling this() first sets the notice type before the fields are filled.
        this();
        this.normalSmallImageUrl = normalSmallImageUrl;
        this.normalBigImageUrl = normalBigImageUrl;
        this.callID = callID;
        this.imageSourceType = imageSourceType;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    public static NoticeBodyProvideCallImage parse(String content) {
        return (NoticeBodyProvideCallImage) NoticeBodyImage.parse(NoticeBodyProvideCallImage.class, content);
    }
}
