/*
 * Puts the fragment into an error state: it passes errorType to the location error layout and, if
 * the adapter exists, turns off its empty view, clears its data and redraws the list.
 */
package com.ixdarix.knowchat.group.friend;

/**
 * 错误状态回调
 */
class ErrorStateRunnable implements Runnable {

    final MakeFriendFragment owner;
    final int errorType;

    ErrorStateRunnable(MakeFriendFragment owner, int errorType) {
        this.owner = owner;
        this.errorType = errorType;
    }

    @Override
    public void run() {
        owner.locationErrorLayout.setErrorType(errorType);
        if (owner.adapter != null) {
            // The empty view is turned off so the cleared list shows no empty placeholder.
            owner.adapter.isUseEmpty(false);
            owner.adapter.getData().clear();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
