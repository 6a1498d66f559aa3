/*
 * Static-only entry point that opens the video dialer screen for a call. It passes as the source
 * whatever string the preference key "Call_Access_Next_Level" holds at launch time. It is not
 * itself an Activity, and the private constructor stops anyone from creating it.
 */
package com.zalravan.offercall.video;

import android.content.Context;

import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.zalravan.provide.video.NimVideoDialerActivity;

/**
 * IM 通道（"NIM"）的视频呼叫入口：与聊场视频拨打是同一个页面，入口记为调用方存下的来源
 * （"Call_Access_Next_Level"）
 */
public final class NimOfferVideoDialerActivity {

    private NimOfferVideoDialerActivity() {
    }

    public static void launchActivity(Context context, ProvideCallInfo callInfo) {
        NimVideoDialerActivity.launchCall(context, callInfo, PreferenceHelper.getString("Call_Access_Next_Level"));
    }
}
