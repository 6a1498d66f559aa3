/*
 * Copies the float-window link of a ProvideFragment when a click signal succeeds. The link is read
 * from the fragment at click time, so a null or empty link skips the copy.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.common.rx.SimpleCallback;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.clipboard.ClipboardUtils;

class ActionClickHandler extends SimpleCallback<Object> {
    final ProvideFragment outerHolder;

    ActionClickHandler(ProvideFragment provideFragment) {
        super();
        this.outerHolder = provideFragment;
    }

    @Override
    public void onSuccess(Object ob) {
        // The link is read on each event rather than captured in the constructor, so later changes
        // to floatWindowLink take effect.
        if (StringUtils.isNotEmpty(outerHolder.floatWindowLink)) {
            ClipboardUtils.handle(outerHolder.context, outerHolder.floatWindowLink);
        }
    }
}
