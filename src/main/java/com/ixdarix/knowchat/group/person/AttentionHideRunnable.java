/*
 * Task posted after a successful follow. It hides the follow button and puts its left drawable
 * back to the add icon, so the button shows that icon if it is made visible again.
 */
package com.ixdarix.knowchat.group.person;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixdarix.knowchat.R;

class AttentionHideRunnable implements Runnable {
    final AttentionResponseListener handler;
    AttentionHideRunnable(AttentionResponseListener handler) { this.handler = handler; }
    @Override
    public void run() {
        handler.fragment.tvAttention.setVisibility(View.GONE);
        handler.fragment.tvAttention.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(handler.fragment.context,
                        R.drawable.ic_person_home_attention_add),
                null, null, null);
    }
}
