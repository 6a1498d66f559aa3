/*
 * Long-press handler for a dynamic's text: it tints the text view gray and opens the adapter's
 * copy popup anchored to it with the dynamic's content.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.graphics.Color;
import android.view.View;

import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.view.ExpandableTextView;

class HighlightLongClickListener implements View.OnLongClickListener {
    final HomeDynamicAdapter adapter;
    final ExpandableTextView tvDynamicContent;
    final Dynamic userDynamic;

    HighlightLongClickListener(HomeDynamicAdapter adapter, ExpandableTextView expandableTextView, Dynamic dynamic) {
        this.adapter = adapter;
        this.tvDynamicContent = expandableTextView;
        this.userDynamic = dynamic;
    }

    @Override
    public boolean onLongClick(View view) {
        this.tvDynamicContent.setBackgroundColor(Color.parseColor("#e3e3e3"));
        this.adapter.showCopyPopup(this.tvDynamicContent, "Content", this.userDynamic.content);
        // Returning true consumes the long press, so no click is also delivered to the view.
        return true;
    }
}
