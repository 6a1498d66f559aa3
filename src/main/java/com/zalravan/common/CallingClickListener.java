/*
 * Forwards clicks on the voice-call controls to CallingFragment.onControlClick, which tells the
 * views apart by id.
 */
package com.zalravan.common;

import android.view.View;

class CallingClickListener implements View.OnClickListener {
    final CallingFragment fragment;

    CallingClickListener(CallingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onControlClick(view);
    }
}
