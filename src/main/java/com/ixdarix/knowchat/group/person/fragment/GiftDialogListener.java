/*
 * Holds only a reference to the about-page fragment and defines no behaviour of its own.
 */
package com.ixdarix.knowchat.group.person.fragment;

/**
 * 主页送礼窗口的回调持有者：特效播放回调（HomeCallbackHandler）经它回到“关于”页
 */
class GiftDialogListener {
    final BasicInfoFragment fragment;

    GiftDialogListener(BasicInfoFragment fragment) {
        this.fragment = fragment;
    }
}
