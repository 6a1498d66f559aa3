/*
 * A lazily created singleton that caches the gift list by gift id. load sends a list request, and
 * on success its listener replaces the whole map with the reply's gifts in reply order, then runs
 * the caller's callback. getIntimacyGift returns the first entry in that order.
 */
package com.ixdarix.knowchat.activity.gift;

import com.android.volley.Request;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.onpack.notice.GiftListBrowseOnPack;
import com.ixdarix.knowchat.network.topack.notice.GiftListBrowseToPack;
import com.ixdarix.knowchat.request.RequestManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 礼物配置：从服务端取一次礼物列表，按礼物 ID 保存（保持服务端顺序）
 */
public class GiftManager {

    private static GiftManager instance;
    /**
     * Insertion order is the reply order, so the dialog's cell order and the first entry follow
     * the server list.
     */
    private final Map<String, Gift> giftMap = new LinkedHashMap<>();

    public static synchronized GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    public Map<String, Gift> getGiftMap() {
        return giftMap;
    }

    /** 亲密度礼物：列表中的第一个礼物，未加载时为 null */
    public Gift getIntimacyGift() {
        // This returns null while the map is empty, for example before the first successful load.
        return giftMap.isEmpty() ? null : giftMap.values().iterator().next();
    }

    /** 请求礼物列表，完成后（成功时）执行 onLoaded */
    public void load(Runnable onLoaded) {
        GiftListBrowseOnPack pack = new GiftListBrowseOnPack();
        Request request = new RequestBuilder().build(pack, new GiftListListener(this, pack.getRequestCode(), onLoaded));
        RequestManager.getInstance().add(request);
    }

    /** 礼物列表应答 */
    static class GiftListListener extends BaseNetworkListener<GiftListBrowseToPack> {
        final GiftManager manager;
        final Runnable onLoaded;

        GiftListListener(GiftManager manager, String requestCode, Runnable onLoaded) {
            super(GiftListBrowseToPack.class, requestCode);
            this.manager = manager;
            this.onLoaded = onLoaded;
        }

        @Override
        public void onSuccess(GiftListBrowseToPack pack) {
            // Clearing first means a repeated load drops gifts missing from the new reply. A
            // duplicate id overwrites the earlier gift but keeps its first position.
            manager.giftMap.clear();
            for (Gift gift : pack.getGifts()) {
                manager.giftMap.put(gift.id, gift);
            }
            if (onLoaded != null) {
                onLoaded.run();
            }
        }
    }
}
