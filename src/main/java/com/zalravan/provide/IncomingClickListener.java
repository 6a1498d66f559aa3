/*
 * Sends clicks on both the answer and reject views of ProvideIncomingFragment to its onAction,
 * which tells them apart by view id.
 */
package com.zalravan.provide;

import android.view.View;

class IncomingClickListener implements View.OnClickListener {
    final ProvideIncomingFragment fragment;

    IncomingClickListener(ProvideIncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onAction(view);
    }
}
