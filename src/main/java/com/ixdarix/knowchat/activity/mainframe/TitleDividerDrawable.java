/*
 * ColorDrawable used as the divider between notice tab titles, with an intrinsic width of 20dp
 * converted to pixels for the host activity.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

class TitleDividerDrawable extends ColorDrawable {
    final NoticeFragment outerFragment;

    TitleDividerDrawable(NoticeFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public int getIntrinsicWidth() {
        double realRadiu = 20.0;
        // LinearLayout sizes middle dividers from this width, so this sets the gap between titles;
        // getActivity() must be non-null when it is measured.
        return UIUtil.dip2px(outerFragment.getActivity(), realRadiu);
    }
}
