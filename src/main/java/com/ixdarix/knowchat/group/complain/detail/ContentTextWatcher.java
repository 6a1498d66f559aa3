/*
 * After each edit, shows the typed length against the fragment's maximum content length in the
 * hint view.
 */
package com.ixdarix.knowchat.group.complain.detail;

import android.text.Editable;

import com.ixdarix.knowchat.activity.guard.SimpleTextWatcher;
import com.ixdarix.knowchat.common.manager.CountTextManager;

/**
 * 投诉内容字数，如 "12/120"
 */
class ContentTextWatcher extends SimpleTextWatcher {

    final ComplainDetailFragment fragment;

    ContentTextWatcher(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is taken after trimming, so outer spaces are not counted; "  ab  " shows as 2.
        fragment.contentHint.setText(CountTextManager.format(s.toString().trim().length(), ComplainDetailFragment.MAX_CONTENT_LENGTH));
    }
}
