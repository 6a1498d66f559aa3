/*
 * Runnable that queues the fragment's popupView as a DelayedDialogTask, reading popupView when it
 * runs rather than when it is built.
 */
package com.ixdarix.knowchat.activity.mainframe;

class DelayedDialogRunner implements Runnable {
    final ProvideFragment fragment;

    DelayedDialogRunner(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.taskQueue.enqueue(new DelayedDialogTask(this,fragment.popupView));
    }
}
