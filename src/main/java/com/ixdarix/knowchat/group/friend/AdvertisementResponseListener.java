/*
 * Turns the advertisement reply into the banner header of the friend list. A parsed reply whose
 * advertisement list is non-empty gets a new header. That list's entries replace those in the
 * fragment's advertisement list, and the banner then shows them. An empty or missing list removes
 * every header instead.
 */
package com.ixdarix.knowchat.group.friend;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.AdvertisementPack;

/**
 *  广告响应
 */

class AdvertisementResponseListener implements Response.Listener<String>{
    final MakeFriendFragment fragment;
    AdvertisementResponseListener(MakeFriendFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        parseAdvertisements(response);
    }

    /**
     * 解析广告
     * @param response 广告响应数据
     */
    public void parseAdvertisements(String response){
        final AdvertisementPack advertisementToPack = AdvertisementPack
                .parse(response);
        // A reply that does not parse, or has no flag or text, changes nothing, so the current
        // header stays as it is.
        if (advertisementToPack != null && advertisementToPack.returnFlag != null && advertisementToPack.returnText != null) {

            //设置广告轮播图
            if(advertisementToPack.advertisements!=null && advertisementToPack.advertisements.size()>0){
                // createHeaderView also replaces the fragment's bannerView, which
                // showAdvertisements fills just below.
                fragment.adapter.setHeaderView( fragment.createHeaderView());
                fragment.advertisements.clear();
                fragment.advertisements.addAll(advertisementToPack.advertisements);
                fragment.showAdvertisements(fragment.advertisements);
            }else{
                fragment.adapter.removeAllHeaderView();
            }

        }
    }
}
