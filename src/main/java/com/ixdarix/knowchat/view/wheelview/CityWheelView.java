/*
 * A simple picker wheel that does not scroll. It shows the current row and up to visibleItems / 2
 * rows on each side as child views from the adapter, and tapping a row selects it. Every change of
 * adapter, row count or current item rebuilds the rows through showRows. A tap calls scrollTo,
 * which fires scroll-start, then the changed listeners through setCurrentItem, then scroll-finish.
 */
package com.ixdarix.knowchat.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdarix.knowchat.view.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直显示当前行及其上下各若干行，点选某一行即滚到该行
 */
public class CityWheelView extends LinearLayout {

    public interface OnWheelChangedListener {
        void onChanged(CityWheelView wheel, int oldValue, int newValue);
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(CityWheelView wheel);

        void onScrollingFinished(CityWheelView wheel);
    }

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private AbstractWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 3;
    /**
     * Background color of the current row, transparent until setDrawLineColor is called.
     */
    private int lineColor = Color.TRANSPARENT;

    public CityWheelView(Context context) {
        this(context, null);
    }

    public CityWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setDrawLineColor(String color) {
        // Parses strings such as "#RRGGBB"; the color takes effect on the next rebuild, not
        // immediately.
        lineColor = Color.parseColor(color);
    }

    public void setDrawLineOffset(int offset) {
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showRows();
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first row without notifying the changed listeners.
        currentItem = 0;
        showRows();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围的序号不处理；序号变化时通知各变化监听 */
    public void setCurrentItem(int index) {
        // A null adapter, an out-of-range index or an unchanged index leaves both the state and
        // the listeners untouched.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showRows();
        // Iterates over a copy, so a listener can add or remove listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** 像用户滑动一样滚到某行：先后通知滚动开始、行变化、滚动结束 */
    public void scrollTo(int index) {
        // Scroll listeners are notified even when the index turns out to be invalid or unchanged.
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        setCurrentItem(index);
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private void showRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Example: visibleItems 3 gives rows current-1 to current+1, and at item 0 only two rows
        // appear. An even count such as 4 still gives five rows.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            // A null convertView makes the adapter inflate a fresh row on every rebuild.
            View row = adapter.getView(i, null, this);
            row.setBackgroundColor(i == currentItem ? lineColor : Color.TRANSPARENT);
            row.setOnClickListener(new RowClickListener(this, i));
            addView(row);
        }
    }

    static class RowClickListener implements OnClickListener {
        final CityWheelView wheel;
        /**
         * Fixed at creation, so each row selects the item it was built for.
         */
        final int index;

        RowClickListener(CityWheelView wheel, int index) {
            this.wheel = wheel;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            wheel.scrollTo(index);
        }
    }
}
