/*
 * Sound report screen that reuses every behaviour of the member report screen. Only its factory
 * differs: it returns this subclass with an empty argument bundle.
 */
package com.ixdarix.knowchat.group.complain.sound;

import android.os.Bundle;

import com.ixdarix.knowchat.group.complain.normal.NormalComplainFragment;

/**
 * 举报声音（语音内容）：与举报会员相同的类型列表与详情页
 */
public class SoundComplainFragment extends NormalComplainFragment {

    public static SoundComplainFragment newInstance() {
        SoundComplainFragment fragment = new SoundComplainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
