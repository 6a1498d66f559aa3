/*
 * Opens the ProvideLoadingDialog with the parameters of the current tab. currentTab picks one of
 * three maps, which gets a SELECTED_POSITION entry, and the dialog is built once, then reused with
 * fresh params on each click.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.activity.provide.ProvideLoadingDialog;
import com.ixdarix.knowchat.common.rx.SimpleCallback;
import com.ixdarix.knowchat.entity.AdvertiseParams;

class TabDialogClickHandler extends SimpleCallback<Object> {
    final ProvideFragment outerHolder;

    TabDialogClickHandler(ProvideFragment provideFragment) {
        super();
        this.outerHolder = provideFragment;
    }

    @Override
    public void onSuccess(Object ob) {
        AdvertiseParams params = new AdvertiseParams();
        // For tab 1, popularParams gets SELECTED_POSITION "1". The fragment's own map is changed,
        // so the entry stays on it after the dialog closes.
        if (outerHolder.currentTab == 0) {
            outerHolder.recommendParams.put("SELECTED_POSITION", outerHolder.currentTab + "");
            params.setParams(outerHolder.recommendParams);
        } else if (outerHolder.currentTab == 1) {
            outerHolder.popularParams.put("SELECTED_POSITION", outerHolder.currentTab + "");
            params.setParams(outerHolder.popularParams);
        } else if (outerHolder.currentTab == 2) {
            outerHolder.rookieParams.put("SELECTED_POSITION", outerHolder.currentTab + "");
            params.setParams(outerHolder.rookieParams);
        }

        // The dialog and its select listener are created on the first click only, so later clicks
        // reuse both.
        if (outerHolder.loadingDialog == null) {
            outerHolder.loadingDialog = new ProvideLoadingDialog(outerHolder.getActivity());
            outerHolder.loadingDialog.setOnSelectListener(new ProvideSelectListener(this));
        }
        outerHolder.loadingDialog.setParams(params).show();
    }
}
