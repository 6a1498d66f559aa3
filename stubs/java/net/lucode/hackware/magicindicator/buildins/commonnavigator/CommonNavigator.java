// Stand-in for MagicIndicator's CommonNavigator: a row of titles from an adapter plus an indicator, following page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    /**
     * The library defaults skimOver to false; this stub defaults it to true.
     */
    private boolean skimOver = true;
    private boolean attached;

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();

    private float[] enter = new float[0];     // how far each title is "entered", 0..1
    private int selected;
    private int previousSelected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int lastPosition;
    private float lastOffset;
    private float lastPlace;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * The library also registers on the adapter so its later data changes rebuild the titles; this
     * stub has no such hook and rebuilds only when setAdapter is called after attachment.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) build();
    }

    /** true: titles share the width equally and nothing scrolls; false: titles wrap and the row scrolls. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** false: while the pager settles across several pages, titles in between are left alone. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    private void build() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
        }
        indicator = adapter == null ? null : adapter.getIndicator(context);
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        enter = new float[titleContainer.getChildCount()];
        if (selected >= enter.length) selected = 0;
        previousSelected = selected;
        for (int i = 0; i < enter.length; i++) {
            IPagerTitleView title = title(i);
            if (i == selected) {
                enter[i] = 1f;
                title.onEnter(i, enter.length, 1f, false);
                title.onSelected(i, enter.length);
            } else {
                title.onLeave(i, enter.length, 1f, false);
                title.onDeselected(i, enter.length);
            }
        }
        if (indicator != null) indicator.onPageSelected(selected);
        lastPosition = selected;
        lastOffset = 0f;
        lastPlace = selected;
    }

    private IPagerTitleView title(int i) {
        return (IPagerTitleView) titleContainer.getChildAt(i);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData p = new PositionData();
            p.mLeft = titleContainer.getLeft() + v.getLeft();
            p.mTop = titleContainer.getTop() + v.getTop();
            p.mRight = titleContainer.getLeft() + v.getRight();
            p.mBottom = titleContainer.getTop() + v.getBottom();
            positions.add(p);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(lastPosition, lastOffset, 0);
        }
        followScroll(lastPosition, lastOffset);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) return;
        int count = enter.length;
        float place = position + positionOffset;
        boolean leftToRight = place >= lastPlace;
        for (int i = 0; i < count; i++) {
            float e = i == position ? 1f - positionOffset : (i == position + 1 ? positionOffset : 0f);
            if (e == enter[i]) continue;
            if (!skimOver && scrollState == ViewPager.SCROLL_STATE_SETTLING
                    && i != selected && i != previousSelected) continue;
            boolean entering = e > enter[i];
            enter[i] = e;
            if (entering) title(i).onEnter(i, count, e, leftToRight);
            else title(i).onLeave(i, count, 1f - e, leftToRight);
        }
        lastPosition = position;
        lastOffset = positionOffset;
        lastPlace = place;
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        followScroll(position, positionOffset);
    }

    public void onPageSelected(int position) {
        if (titleContainer == null) return;
        previousSelected = selected;
        selected = position;
        for (int i = 0; i < enter.length; i++) {
            if (i == position) title(i).onSelected(i, enter.length);
            else title(i).onDeselected(i, enter.length);
        }
        if (indicator != null) indicator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && titleContainer != null) {
            // Settle every title exactly on the selected page.
            for (int i = 0; i < enter.length; i++) {
                float e = i == selected ? 1f : 0f;
                if (e == enter[i]) continue;
                enter[i] = e;
                if (e == 1f) title(i).onEnter(i, enter.length, 1f, false);
                else title(i).onLeave(i, enter.length, 1f, false);
            }
            previousSelected = selected;
        }
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    /** Keeps the current title centred when the row scrolls. */
    private void followScroll(int position, float offset) {
        if (scrollView == null || positions.isEmpty()) return;
        int n = positions.size();
        PositionData cur = positions.get(Math.min(Math.max(position, 0), n - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), n - 1));
        float center = cur.horizontalCenter() + (next.horizontalCenter() - cur.horizontalCenter()) * offset;
        scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
    }
}
