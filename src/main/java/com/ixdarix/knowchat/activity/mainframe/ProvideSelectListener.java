/*
 * Passes the AdvertiseParams chosen in ProvideLoadingDialog to the fragment's updateTabData,
 * reaching the fragment through the owning TabDialogClickHandler.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.activity.provide.ProvideLoadingDialog;
import com.ixdarix.knowchat.entity.AdvertiseParams;

class ProvideSelectListener implements ProvideLoadingDialog.SelectListener {
    final TabDialogClickHandler outerHandler;

    ProvideSelectListener(TabDialogClickHandler handler) {
        this.outerHandler = handler;
    }

    @Override
    public void onItemSelected(AdvertiseParams param) {
        // The fragment is reached through the handler's outerHolder, so the two always refer to
        // the same fragment.
        outerHandler.outerHolder.updateTabData(param);
    }
}
