/*
 * Shows a list of menu entries, each an icon with an optional title. MenuItem carries an id
 * alongside the icon and title, though binding reads only the icon and title. Touch handling on
 * the icon is delegated to LocalMenuTouchListener.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.StringUtils;

public class LocalMenuAdapter extends BaseQuickAdapter<LocalMenuAdapter.MenuItem, BaseViewHolder> {

    public static class MenuItem {
        public int id;
        @DrawableRes
        public int iconRes;
        public String title;

        public MenuItem(int id,@DrawableRes int iconRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    public LocalMenuAdapter() {
        // Uses the single-layout constructor with no initial data, so items are supplied later.
        super(R.layout.adapter_local_menu_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {
        bindMenuItem(helper,item);
    }

    protected void bindMenuItem(BaseViewHolder holder, MenuItem menuItem){
        ImageView iconView = holder.getView(R.id.iv_menu_icon);
        iconView.setImageResource(menuItem.iconRes);
        TextView titleView = holder.getView(R.id.tv_menu_title);
        // An empty title hides the text view; both branches set visibility so recycled rows stay
        // correct.
        if (StringUtils.isNotEmpty(menuItem.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(menuItem.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // A view holds only one OnTouchListener, so the listener created on each bind replaces the
        // previous one.
        iconView.setOnTouchListener(new LocalMenuTouchListener(this));
    }

}
