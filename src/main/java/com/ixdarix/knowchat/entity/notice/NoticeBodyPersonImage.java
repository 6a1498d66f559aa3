/*
 * Image notice body whose type tag is fixed by the constructor; it is packed by the shared
 * container packer and rebuilt through the parent's class-based parse.
 */
package com.ixdarix.knowchat.entity.notice;

import com.ixdarix.knowchat.AppContainer;

/**
 * 个人图片通知
 */
public class NoticeBodyPersonImage extends NoticeBodyImage {

    public NoticeBodyPersonImage() {
        noticeType = "#PER#$PersonImage$";
    }

    public NoticeBodyPersonImage(String normalSmallImageUrl, String normalBigImageUrl) {
        // Calls the no-argument constructor first, so the type tag is set before the image
        // addresses.
        this();
        this.normalSmallImageUrl = normalSmallImageUrl;
        this.normalBigImageUrl = normalBigImageUrl;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    public static NoticeBodyPersonImage parse(String content) {
        return (NoticeBodyPersonImage) NoticeBodyImage.parse(NoticeBodyPersonImage.class, content);
    }
}
