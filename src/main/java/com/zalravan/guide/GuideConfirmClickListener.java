/*
 * Forwards a click on the guide's confirm view to GaussianGuideDialog.onConfirm, which it can
 * reach because both classes share a package.
 */
package com.zalravan.guide;

import android.view.View;

class GuideConfirmClickListener implements View.OnClickListener {
    final GaussianGuideDialog dialog;

    GuideConfirmClickListener(GaussianGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onConfirm();
    }
}
