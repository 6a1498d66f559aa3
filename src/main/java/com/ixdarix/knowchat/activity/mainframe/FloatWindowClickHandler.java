/*
 * Copies the notice float-window URL when the float window is clicked. The URL is read from
 * NoticeFragment on each emission, so a null or empty URL skips the copy.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.common.rx.SimpleCallback;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.clipboard.ClipboardUtils;

class FloatWindowClickHandler extends SimpleCallback<Object> {
    final NoticeFragment outerFragment;

    FloatWindowClickHandler(NoticeFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onNext(Object ob) {
        if (StringUtils.isNotEmpty(outerFragment.floatWindowUrl)) {
            ClipboardUtils.handle(outerFragment.context, outerFragment.floatWindowUrl);
        }
    }
}
