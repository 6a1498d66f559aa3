/*
 * Periodic ActivityTask bound to an Activity that calls back into
 * ProvideFragment.loadSayHelloGoddess on each tick, reporting a five-second interval.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Activity;

import com.ixdarix.knowchat.common.task.ActivityTask;

class CountdownTask extends ActivityTask {
    final ProvideFragment outerHolder;

    CountdownTask(ProvideFragment provideFragment, Activity activity) {
        super(activity);
        this.outerHolder = provideFragment;
    }

    @Override
    public void onTick() {
        outerHolder.loadSayHelloGoddess();
    }

    @Override
    public int getIntervalSeconds() {
        // The interval is given in seconds, so 5 means five seconds between ticks as ActivityTask
        // schedules them.
        return 5;
    }
}
