/*
 * Popup dismiss handler that clears the background of the given view whenever the popup closes,
 * including closes without a copy.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HomeDynamicAdapter adapter;
    final View parent;

    PopupDismissListener(HomeDynamicAdapter adapter, View view) {
        this.adapter = adapter;
        this.parent = view;
    }

    @Override
    public void onDismiss() {
        this.parent.setBackground(null);
    }
}
