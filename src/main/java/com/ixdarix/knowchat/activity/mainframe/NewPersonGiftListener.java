/*
 * Handles the new-user gift package reply. Before looking at the reply it shows the notice dialog
 * and schedules the daily task. If loginShow is "1" and one-day gifts are present, it queues a
 * NewPersonGiftTask with the raw reply; a missing or different loginShow asks the fragment to
 * refresh instead.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.newpack.topack.NewPersonGiftPackageToPack;
import com.ixdarix.knowchat.utils.StringUtils;

class NewPersonGiftListener implements Response.Listener<String> {
    final ProvideFragment fragment;

    NewPersonGiftListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleNewPersonGiftResponse(response);
    }

    public void handleNewPersonGiftResponse(String response) {
        // Runs before parsing, so it happens even when the reply fails to parse.
        fragment.showNoticeDialog();
        fragment.scheduleDailyTask();
        NewPersonGiftPackageToPack newPersonGiftPackageToPack = NewPersonGiftPackageToPack.parse(response);
        // A reply that fails to parse leads to neither the gift dialog nor a refresh.
        if (newPersonGiftPackageToPack != null) {
            if (StringUtils.isNotEmpty(newPersonGiftPackageToPack.getLoginShow())) {
                if ("1".equals(newPersonGiftPackageToPack.getLoginShow())) {
                    // loginShow "1" with an empty gift list does neither.
                    if (newPersonGiftPackageToPack.getOneDayGifts() != null && newPersonGiftPackageToPack.getOneDayGifts().size() > 0) {
                        fragment.taskQueue.enqueue(new NewPersonGiftTask(this,fragment.getActivity(),response));
                    }
                } else {
                    fragment.onRefreshRequest();
                }
            } else {
                fragment.onRefreshRequest();
            }
        }
    }
}
