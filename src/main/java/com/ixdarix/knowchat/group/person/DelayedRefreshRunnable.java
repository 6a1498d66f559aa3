/*
 * Posted task that asks the person home fragment to show its next reminder when it runs.
 */
package com.ixdarix.knowchat.group.person;

class DelayedRefreshRunnable implements Runnable {
    final PersonHomeFragment fragment;
    DelayedRefreshRunnable(PersonHomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.showNextRemind();
    }
}
