/*
 * Network listener for the app-update check. When an update is flagged and a download URL is
 * present, it builds the forced-update dialog, attaches a dismiss listener and queues the dialog.
 * Any exception while doing this is caught and printed, so a failed build leaves no dialog and no
 * refresh event.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.UpdateVerifyToPack;
import com.ixdarix.knowchat.utils.AppUpdateHelper;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.UpdateDialog;

class UpdateVerifyTask extends BaseNetworkListener<UpdateVerifyToPack> {
    final ProvideFragment fragment;

    UpdateVerifyTask(ProvideFragment fragment,Class clazz, String url){
        super(clazz, url);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UpdateVerifyToPack updateVerifyPack) {
        try {
            // The flag match is exact and case-sensitive: "yes" or a missing flag skips the
            // update.
            if ("Yes".equals(updateVerifyPack.getUpdateFlag()) && StringUtils.isNotEmpty(updateVerifyPack.downloadUrl)) {
                UpdateDialog updateVerifyDialog =
                        AppUpdateHelper.buildForceUpdateDialog(fragment.getActivity(),
                                updateVerifyPack.getUpdateContent(),
                                updateVerifyPack.downloadUrl);
                // The listener is attached before queuing, so every dismissal of this dialog is
                // seen.
                updateVerifyDialog.setOnDismissListener(new UpdateDialogDismissListener(this,updateVerifyDialog));
                fragment.taskQueue.enqueue(new UpdateDialogTask(this,updateVerifyDialog));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
