/*
 * A carousel that shows one page at a time, building the view fresh through a HolderCreator on
 * every page change, under a row of indicator dots. Automatic turning reposts a task on a
 * main-thread handler every interval while turning is true; stopTurning and detaching from the
 * window remove it. The current index drives both the shown page and which dot uses the selected
 * image.
 */
package com.ixdarix.knowchat.view.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：按页显示由 HolderCreator 生成的视图，可自动翻页、循环，底部圆点指示当前页
 */
public class ConvenientBanner<T> extends FrameLayout {

    /** 为每一页生成视图 */
    public interface HolderCreator<T> {
        View createView(Context context, T data);
    }

    private final List<T> pages = new ArrayList<>();
    private HolderCreator<T> creator;
    private final LinearLayout pointContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Two image resources: index 0 for the other pages' dots, index 1 for the current page's dot.
     */
    private int[] indicatorIds;
    private int current = 0;
    private boolean canLoop = true;
    private boolean turning = false;
    private long interval;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && pages.size() > 1) {
                // Without looping, turning stops advancing at the last page but keeps
                // rescheduling; with looping, 3 pages at index 2 wrap to 0.
                if (current + 1 < pages.size() || canLoop) {
                    showPage((current + 1) % pages.size());
                }
                handler.postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(pointContainer, params);
    }

    public ConvenientBanner<T> setPages(HolderCreator<T> creator, List<T> data) {
        this.creator = creator;
        pages.clear();
        pages.addAll(data);
        showPage(0);
        return this;
    }

    public int getCurrentItem() {
        return current;
    }

    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        updatePoints();
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointContainer.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public boolean isTurning() {
        return turning;
    }

    public ConvenientBanner<T> startTurning(long interval) {
        // Clears any pending task first, so two calls do not schedule turns twice.
        stopTurning();
        this.interval = interval;
        turning = true;
        handler.postDelayed(turnTask, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    /** 页面关闭后不再翻页 */
    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }

    private void showPage(int index) {
        // The dot row is always a child, so a second child is the previous page, kept at index 0.
        if (getChildCount() > 1) {
            removeViewAt(0);
        }
        current = index;
        if (creator != null && index < pages.size()) {
            // Inserting at 0 keeps the dot row drawn above the page. An empty list or a missing
            // creator leaves no page, though current is still set.
            addView(creator.createView(getContext(), pages.get(index)), 0,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        updatePoints();
    }

    private void updatePoints() {
        pointContainer.removeAllViews();
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            ImageView point = new ImageView(getContext());
            // Needs at least two ids; every call rebuilds all the dots.
            point.setImageResource(indicatorIds[i == current ? 1 : 0]);
            pointContainer.addView(point);
        }
    }
}
