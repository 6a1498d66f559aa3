/*
 * Image notice of type "#CCN#$ConsumeCallImage$" carrying small and big image URLs, a call id and
 * an image source type. getXml packs it with the app's network packer. parse delegates to
 * NoticeBodyImage.parse with this class and casts the result.
 */
package com.ixdarix.knowchat.entity.notice;

import com.ixdarix.knowchat.AppContainer;

/**
 * 消费通话截图
 */
public class NoticeBodyConsumeCallImage extends NoticeBodyImage {

    public NoticeBodyConsumeCallImage() {
        noticeType = "#CCN#$ConsumeCallImage$";
    }

    public NoticeBodyConsumeCallImage(String normalSmallImageUrl, String normalBigImageUrl, String callID, String imageSourceType) {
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

    public static NoticeBodyConsumeCallImage parse(String content) {
        return (NoticeBodyConsumeCallImage) NoticeBodyImage.parse(NoticeBodyConsumeCallImage.class, content);
    }
}
