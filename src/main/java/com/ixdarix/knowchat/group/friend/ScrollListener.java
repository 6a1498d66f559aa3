/*
 * Watches list scrolling to show or hide the fragment's top content layout. After each scroll it
 * finds the row at mid-width, 1px below the list's top edge. When a guide position above 0 is set,
 * it shows the layout only once that row is past the guide position and a guide item exists.
 */
package com.ixdarix.knowchat.group.friend;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {

    final MakeFriendFragment owner;

    ScrollListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Returns null when no child covers that point, for example in a gap between rows, and
        // then nothing changes.
        View view = recyclerView.findChildViewUnder(recyclerView.getMeasuredWidth() / 2, 1);

        if (view != null) {
            // getChildAdapterPosition returns -1 for a view with no adapter position, which is
            // never above a positive guide position, so the layout is hidden.
            int position = recyclerView.getChildAdapterPosition(view);
            Log.d("position", String.valueOf(position));

            // For example, with guidePosition 5, a top row of 6 with a guide item shows the
            // layout, and a top row of 5 or less hides it. A guide position of 0 or less leaves
            // visibility as it is.
            if (owner.guidePosition > 0) {
                owner.topContentLayout.setVisibility(position > owner.guidePosition && owner.guideItem != null ? View.VISIBLE
                        : View.GONE);
            }


        }
    }
}
