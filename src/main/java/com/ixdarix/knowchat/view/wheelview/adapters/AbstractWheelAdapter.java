/*
 * Base adapter for CityWheelView: subclasses supply the item count and the item text. getView
 * inflates itemResource and returns only its text view, detached from the inflated layout. The
 * adapter also tracks the text views it has handed out and prunes those no longer attached to a
 * parent, so getItemViews can list the rows currently shown.
 */
package com.ixdarix.knowchat.view.wheelview.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 滚轮适配器：按条目布局生成每一行，行内文字取 getItemText
 */
public abstract class AbstractWheelAdapter {

    private final Context context;
    private final int itemResource;
    /**
     * Stored at construction and only returned by getCurrentIndex; the wheel keeps its own
     * selection separately.
     */
    private final int currentIndex;
    private int itemTextResource;
    private final ArrayList<View> createdViews = new ArrayList<>();

    protected AbstractWheelAdapter(Context context, int itemResource, int currentIndex) {
        this.context = context;
        this.itemResource = itemResource;
        this.currentIndex = currentIndex;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** 该行对应的数据，默认无 */
    protected Object getItem(int index) {
        return null;
    }

    /** 生成一行；返回的是行内的文字控件 */
    public View getView(int index, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            View itemView = LayoutInflater.from(context).inflate(itemResource, parent, false);
            // With itemTextResource 0, the root of itemResource must itself be a TextView, or the
            // cast fails.
            textView = itemTextResource != 0 ? (TextView) itemView.findViewById(itemTextResource) : (TextView) itemView;
            // Detaches the text view so the caller can add it directly, because a view that
            // already has a parent cannot be added elsewhere.
            if (textView.getParent() != null) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
            // Drops earlier views that have been removed from the wheel, so the list holds only
            // live rows.
            removeDetachedViews();
            createdViews.add(textView);
        } else if (!createdViews.contains(textView)) {
            createdViews.add(textView);
        }
        textView.setText(getItemText(index));
        return textView;
    }

    /** 当前显示在滚轮上的各行文字控件 */
    public ArrayList<View> getItemViews() {
        ArrayList<View> shown = new ArrayList<>();
        for (View view : createdViews) {
            if (view.getParent() != null) {
                shown.add(view);
            }
        }
        return shown;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void removeDetachedViews() {
        Iterator<View> it = createdViews.iterator();
        while (it.hasNext()) {
            if (it.next().getParent() == null) {
                it.remove();
            }
        }
    }
}
