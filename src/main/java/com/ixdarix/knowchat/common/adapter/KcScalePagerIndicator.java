/*
 * Preset line indicator: a bar 14 dp wide with ends rounded at a 2 dp radius, recolored through
 * setLineColor.
 */
package com.ixdarix.knowchat.common.adapter;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 标签下方的短横线指示器
 */
public class KcScalePagerIndicator extends LinePagerIndicator {

    public KcScalePagerIndicator(Context context) {
        super(context);
        // MODE_EXACTLY uses lineWidth as given rather than following the tab's width.
        setMode(MODE_EXACTLY);
        setLineWidth(UIUtil.dip2px(context, 14));
        setRoundRadius(UIUtil.dip2px(context, 2));
    }

    public void setLineColor(int color) {
        setColors(color);
    }
}
