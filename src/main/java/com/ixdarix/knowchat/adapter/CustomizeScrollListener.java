/*
 * Keeps a CustomizeAdapter module's cover image in step with its album list. On each scroll it
 * takes the adapter position of the first attached child, stores it as selectedIndex and, when
 * that differs from spanIndex, loads that album's cover into coverView.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.dynamic.entity.Moudle;
import com.ixdarix.knowchat.utils.ImageLoader;

class CustomizeScrollListener extends RecyclerView.OnScrollListener {
    final CustomizeAdapter adapter;
    final Moudle module;
    final ImageView coverView;

    CustomizeScrollListener(CustomizeAdapter adapter, Moudle module, ImageView coverView) {
        this.adapter = adapter;
        this.module = module;
        this.coverView = coverView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // getChildAt(0) is the first child currently laid out, which is not position 0 once the
        // list has scrolled. It is null while the list has no children.
        View starView = recyclerView.getChildAt(0);
        if (starView == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(starView);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selectedIndex = position;
        // spanIndex holds the last index whose cover was loaded, so a load runs only when the
        // first visible item changes. For example, scrolling within item 2 loads nothing; reaching
        // item 3 loads album 3's cover once.
        if (adapter.selectedIndex != adapter.spanIndex) {
            // The position indexes getMemberAlbums() directly, so that list must line up with the
            // RecyclerView's adapter positions or get throws.
            adapter.title = module.getMemberAlbums().get(adapter.selectedIndex).getCoverImage();
            ImageLoader.with(adapter.context).load(adapter.title).placeholder(R.drawable.provide_def_bg).
                    error(R.drawable.provide_def_bg).into(coverView);
            adapter.spanIndex = adapter.selectedIndex;
        }
    }
}
