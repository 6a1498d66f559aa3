/*
 * Handles taps on child views of a row in PersonHomeDynamicFragment's dynamic list. The avatar
 * opens that member's home page, the comment icon opens the dynamic's detail screen, and the
 * praise icon toggles the like in place. A toggle updates the item, sends the request through the
 * fragment, and reports an analytics event only when liking. It then rebinds the row and plays the
 * fragment's scale animation on the tapped icon.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicDetailActivity;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;
import com.ixdarix.knowchat.utils.EventReporter;

import java.util.HashMap;

class DynamicChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final PersonHomeDynamicFragment fragment;

    DynamicChildClickListener(PersonHomeDynamicFragment homeDynamicFragment) {
        fragment = homeDynamicFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Any item that is not a Dynamic, including null, turns the tap into a no-op.
        Object obj = baseQuickAdapter.getItem(position);
        if (!(obj instanceof Dynamic)) {
            return;
        }
        Dynamic dynamic = (Dynamic) obj;
        switch (view.getId()) {
            case R.id.ivIcon:
                PersonHomeActivity.start(fragment.context, dynamic.memberId, 3);
                return;

            case R.id.ivComment:
                DynamicDetailActivity.start(fragment.context, "TA的动态", dynamic.memberId, dynamic.dynamicId, "", "");
                return;

            case R.id.ivPraise:
                boolean liked;
                // The flag and the counter change together under the item's monitor. "Yes" becomes
                // "No" with the count lowered by one. Any other value, null included, becomes
                // "Yes" with the count raised by one.
                synchronized (dynamic) {
                    if ("Yes".equals(dynamic.praiseState)) {
                        dynamic.praiseState = "No";
                        dynamic.praiseCount -= 1;
                        liked = false;
                    } else {
                        dynamic.praiseState = "Yes";
                        dynamic.praiseCount += 1;
                        liked = true;
                    }
                    // liked carries the new state, so true sends a like and false an unlike for
                    // the same member and dynamic ids.
                    fragment.sendLike(liked, dynamic.memberId, dynamic.dynamicId);
                    if (liked) {
                        HashMap<String, Object> sensorsMap = new HashMap<>();
                        sensorsMap.put("Like_Access","动态");
                        EventReporter.track("LikeMoments", sensorsMap);
                    }
                    // Only the tapped position is rebound, so that row alone redraws with the new
                    // state and count.
                    fragment.dynamicAdapter.notifyItemChanged(position);
                    fragment.playScaleAnimation(view);
                }
            default:
        }
    }
}
