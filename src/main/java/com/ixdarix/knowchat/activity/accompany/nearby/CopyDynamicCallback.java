/*
 * Clipboard callback for HomeDynamicAdapter's copy popup: on confirmation it copies the held
 * dynamic text using the adapter's context.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.ixdarix.knowchat.utils.AppUtil;

class CopyDynamicCallback implements CopyPopup.OnCopyListener {
    final HomeDynamicAdapter adapter;
    final String msgContent;
    final View parent;

    CopyDynamicCallback(HomeDynamicAdapter adapter, String charSequence, View view) {
        this.adapter = adapter;
        this.msgContent = charSequence;
        this.parent = view;
    }

    @Override
    public void onCopyConfirmed() {
        AppUtil.copyText(this.adapter.mContext, this.msgContent);
        // Clears whatever background was set on the given view once the copy is done.
        this.parent.setBackground(null);
    }
}
