/*
 * Process-wide singleton that hands out one shared XmlConverter, PackConverter and NetworkPacker,
 * so every caller of getInstance() works with the same converter objects. It also turns a view's
 * clicks into an RxJava stream and drops the clicks that ClickUtils reports as fast repeats.
 */
package com.ixdarix.knowchat;

import android.view.View;

import com.ixdarix.knowchat.network.NetworkPacker;
import com.ixdarix.knowchat.utils.ClickUtils;

import io.reactivex.Observable;
import com.ixdarix.knowchat.network.converter.PackConverter;
import com.ixdarix.knowchat.network.converter.XmlConverter;

/**
 * 全局共享的转换器
 */
public class AppContainer {

    /**
     * Created eagerly when the class loads, so the instance exists before any getter runs and no
     * locking is needed.
     */
    private static final AppContainer instance = new AppContainer();
    private final XmlConverter xmlConverter = new XmlConverter();
    private final PackConverter packConverter = new PackConverter();
    private final NetworkPacker networkPacker = new NetworkPacker();

    public static AppContainer getInstance() {
        return instance;
    }

    public XmlConverter getXmlConverter() {
        return xmlConverter;
    }

    /** 应答 XML 转应答包 */
    public PackConverter getPackConverter() {
        return packConverter;
    }

    /** 消息体打包器 */
    public NetworkPacker getNetworkPackable() {
        return networkPacker;
    }

    /** 视图的点击（连续快速点击只算一次），订阅后生效 */
    public static Observable<Object> clicks(View view) {
        // The click listener is installed only when someone subscribes. A view holds one click
        // listener, so a later subscription, or any other setOnClickListener call, replaces this
        // one. Clicks for which isFastClick() returns true emit nothing.
        return Observable.create(emitter -> view.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                emitter.onNext(v);
            }
        }));
    }
}
