/*
 * Opens the full-screen picture browser when a banner image is tapped, passing the tapped position
 * and the whole URL list. Taps the click helper reports as too fast are ignored.
 */
package com.ixdarix.knowchat.group.person;

import android.content.Intent;
import android.view.View;

import com.stx.xhb.xbanner.XBanner;
import com.ixdarix.knowchat.activity.person.pickimage.PictureBrowseActivity;
import com.ixdarix.knowchat.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

class BannerItemClickListener implements XBanner.OnItemClickListener {
    final PersonHomeFragment fragment;
    final List imageUrls;
    BannerItemClickListener(PersonHomeFragment fragment, List imageUrls) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
    }
    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
        if (!ClickUtils.isFastClick()) {
            Intent intent = new Intent(fragment.getActivity(), PictureBrowseActivity.class);
            intent.putExtra("imageIndex", position);
            // This cast needs imageUrls to be an ArrayList; any other List type throws
            // ClassCastException here.
            intent.putStringArrayListExtra("imageUrls",
                    (ArrayList<String>) imageUrls);
            // Only the user's own home page adds the HomePage enter type; for anyone else the
            // extra is left out.
            if (fragment.isSelf) {
                intent.putExtra("enterType", PictureBrowseActivity.EnterType.HomePage);
            }
            fragment.startActivity(intent);
        }
    }
}
