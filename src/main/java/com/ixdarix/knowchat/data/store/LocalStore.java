/*
 * A singleton facade that forwards each advertisement call to AdvertisementStore, keyed by ad
 * page. The context passed on first use is the only one used.
 */
package com.ixdarix.knowchat.data.store;

import android.content.Context;

import com.ixdarix.knowchat.entity.Advertisement;

/**
 * 本地缓存：大厅弹层广告按广告位（AdvPage）各存一条
 */
public class LocalStore {

    private static LocalStore instance;
    private final AdvertisementStore advertisements;

    private LocalStore(Context context) {
        // Taken once in the constructor; later `getInstance` calls reuse this store.
        advertisements = AdvertisementStore.getInstance(context);
    }

    public static synchronized LocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStore(context);
        }
        return instance;
    }

    public Advertisement findAdvertisement(String advPage) {
        return advertisements.findByType(advPage);
    }

    public void saveAdvertisement(Advertisement advertisement) {
        advertisements.insert(advertisement);
    }

    public void updateAdvertisement(Advertisement advertisement) {
        advertisements.update(advertisement);
    }

    public void removeAdvertisement(String advPage) {
        advertisements.deleteByType(advPage);
    }
}
