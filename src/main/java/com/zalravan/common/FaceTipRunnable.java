/*
 * Carries one face-tracking result to VideoCallingFragment on the UI thread.
 */
package com.zalravan.common;

import android.view.View;

import com.ixdarix.plp.R;

/** 人脸检测结果（-1 为恢复操作栏）显示到通话界面 */
class FaceTipRunnable implements Runnable {
    final VideoCallingFragment fragment;
    final int trackResult;

    FaceTipRunnable(VideoCallingFragment fragment, int trackResult) {
        this.fragment = fragment;
        this.trackResult = trackResult;
    }

    @Override
    public void run() {
        View root = fragment.getView();
        // The fragment's view may be gone by the time a posted or delayed run happens, and then
        // nothing is done.
        if (root == null) return;
        if (trackResult < 0) {
            root.findViewById(R.id.llCallingControls).setVisibility(View.VISIBLE);
        } else {
            fragment.applyEffect(trackResult, null);
        }
    }
}
