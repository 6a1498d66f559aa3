// Stand-in for the call service's AVChatParameters: typed media settings (kept; the stand-in's media has nothing to tune).
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

public class AVChatParameters {
    public static final Key<Boolean> KEY_AUDIO_CALL_PROXIMITY = new Key<>("audio_call_proximity");

    final Map<String, Object> values = new HashMap<>();

    public void setBoolean(Key<Boolean> key, boolean value) {
        values.put(key.name, value);
    }

    public void setInteger(Key<Integer> key, int value) {
        values.put(key.name, value);
    }

    public void setString(Key<String> key, String value) {
        values.put(key.name, value);
    }

    public static class Key<T> {
        final String name;

        Key(String name) {
            this.name = name;
        }
    }
}
