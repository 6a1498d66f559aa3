/*
 * Runs after a successful follow. It hides the follow button and puts back its add icon, so the
 * button holds its default look if it is shown again.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixdarix.knowchat.R;

class AttentionSuccessHider implements Runnable {
    final AttentionRequest request;

    AttentionSuccessHider(AttentionRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.activity.attentionView.setVisibility(View.GONE);
        request.activity.attentionView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(request.activity.context, R.drawable.ic_notice_attention_add), null, null, null);
    }
}
