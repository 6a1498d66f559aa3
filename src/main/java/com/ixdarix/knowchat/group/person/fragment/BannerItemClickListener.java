/*
 * Opens the picture browser at the tapped photo with the full list of URLs, and ignores taps that
 * ClickUtils reports as too quick.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;

import com.ixdarix.knowchat.activity.person.pickimage.PictureBrowseActivity;
import com.ixdarix.knowchat.utils.ClickUtils;
import com.ixdarix.knowchat.view.loopview.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点大图：从这张起浏览全部照片
 */
class BannerItemClickListener implements BannerView.OnItemClickListener {
    final PersonImageFragment fragment;
    final List<String> imageUrls;

    BannerItemClickListener(PersonImageFragment fragment, List<String> imageUrls) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(int position) {
        if (!ClickUtils.isFastClick()) {
            Intent intent = new Intent(fragment.getActivity(), PictureBrowseActivity.class);
            intent.putExtra("imageIndex", position);
            // putStringArrayListExtra needs an ArrayList, so the list is copied into one.
            intent.putStringArrayListExtra("imageUrls", new ArrayList<>(imageUrls));
            // Only the user's own page marks the browser as entered from the home page; for other
            // members no enterType extra is sent.
            if (fragment.isSelfPage) {
                intent.putExtra("enterType", PictureBrowseActivity.EnterType.HomePage);
            }
            fragment.startActivity(intent);
        }
    }
}
