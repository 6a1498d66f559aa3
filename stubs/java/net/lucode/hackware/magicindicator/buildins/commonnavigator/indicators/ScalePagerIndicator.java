// Stand-in for the app's MagicIndicator ScalePagerIndicator: a short line under the title that stretches toward the next page while swiping.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ScalePagerIndicator extends LinePagerIndicator {
    public ScalePagerIndicator(Context context) {
        super(context);
        setMode(MODE_EXACTLY);
        setLineWidth(UIUtil.dip2px(context, 12));
        setLineHeight(UIUtil.dip2px(context, 3));
        setRoundRadius(UIUtil.dip2px(context, 1.5));
    }

    public void setLineColor(int color) {
        setColors(color);
    }

    // The leading end runs ahead and the trailing end catches up, so the line stretches mid-swipe.
    @Override
    protected float startFraction(float offset) {
        return offset * offset;
    }

    @Override
    protected float endFraction(float offset) {
        return 1f - (1f - offset) * (1f - offset);
    }
}
