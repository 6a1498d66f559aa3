/*
 * Drives the story-name rotation on the given Looper. Each MSG_NEXT_BANNER message names an index
 * in arg1, which becomes the fragment's bannerIndex before animateStoryName runs.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 剧情名轮换：MSG_NEXT_BANNER 到时，把第 arg1 个名字滑入
 */
class StoryNameHandler extends Handler {
    final PersonImageFragment fragment;

    StoryNameHandler(PersonImageFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped without effect when they carry another code, when the list is null,
        // or when arg1 is at or past the list size.
        if (msg.what == PersonImageFragment.MSG_NEXT_BANNER && fragment.storyNames != null
                && msg.arg1 < fragment.storyNames.size()) {
            // StoryNameAnimatorListener computes the next index from bannerIndex, so the index is
            // stored before the animation starts.
            fragment.bannerIndex = msg.arg1;
            fragment.animateStoryName(fragment.storyNames.get(msg.arg1));
        }
    }
}
