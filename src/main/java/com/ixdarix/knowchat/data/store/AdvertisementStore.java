/*
 * Stores one advertisement per page type as JSON in preferences under "Advertisement_" plus the
 * type. `update` is the same overwrite as `insert`, and `storedData` carries the raw JSON back to
 * readers.
 */
package com.ixdarix.knowchat.data.store;

import android.content.Context;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 已下载的广告，按广告类型（AdvPage，如 "StartAdvertise"）各存一条
 */
public class AdvertisementStore {

    private static final String KEY_PREFIX = "Advertisement_";
    private static AdvertisementStore instance;

    public static synchronized AdvertisementStore getInstance(Context context) {
        // The context argument is not used to build the store.
        if (instance == null) {
            instance = new AdvertisementStore();
        }
        return instance;
    }

    /** 没有时返回 null；返回的广告 storedData 为保存时的内容 */
    public Advertisement findByType(String type) {
        // For type "StartAdvertise" the key is "Advertisement_StartAdvertise". An unset key reads
        // as an empty string, so the method returns null.
        String json = PreferenceHelper.getString(KEY_PREFIX + type);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        Advertisement advertisement = AppCore.getInstance().getJsonConverter().fromJson(json, Advertisement.class);
        // `storedData` is set after parsing so the returned object carries the exact JSON it was
        // read from.
        advertisement.storedData = json;
        return advertisement;
    }

    public Advertisement getAdvertisement(String type) {
        return findByType(type);
    }

    public void insert(Advertisement advertisement) {
        // Clears `storedData` on the caller's object before serializing, so the saved JSON never
        // nests an earlier copy of itself.
        advertisement.storedData = null;
        // The key comes from `advPage`, so saving a second advertisement with the same page
        // replaces the first.
        PreferenceHelper.putString(KEY_PREFIX + advertisement.advPage,
                AppCore.getInstance().getJsonConverter().toJson(advertisement));
    }

    public void update(Advertisement advertisement) {
        insert(advertisement);
    }

    public void deleteByType(String type) {
        PreferenceHelper.remove(KEY_PREFIX + type);
    }
}
