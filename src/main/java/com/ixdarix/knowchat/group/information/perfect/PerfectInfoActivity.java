/*
 * Hosts PerfectInfoFragment in an activity with a transparent status bar and a full-screen layout.
 * It listens for the login-success broadcast and finishes itself if the broadcast arrives while
 * isActive() is false.
 */
package com.ixdarix.knowchat.group.information.perfect;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.base.KcStatusBarActivity;
import com.ixdarix.knowchat.config.BroadcastActions;

public class PerfectInfoActivity extends KcStatusBarActivity {

    @Override
    protected Fragment createFragment() {
        return PerfectInfoFragment.newInstance();
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The action is registered during initialize, so broadcasts sent before this point are not
        // received here.
        addReceiverAction(BroadcastActions.drivingLoginSuccessAction);
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        // While isActive() returns true, the broadcast leaves the activity open.
        if (BroadcastActions.drivingLoginSuccessAction.equals(action)
                && !isActive()) {
            finish();
        }
    }

    @Override
    protected boolean isStatusBarTransparent() {
        // With a transparent, full-screen layout, content draws under the status bar; the fragment
        // pushes its back icon down by the status bar height to compensate.
        return true;
    }

    @Override
    protected boolean isLayoutFullScreen() {
        return true;
    }
}
