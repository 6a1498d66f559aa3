/*
 * Keeps a list of live call screens and, while any is registered, a broadcast receiver for system
 * phone-state changes on the application context. Each change is reduced to a busy flag, true for
 * ringing or off-hook, and passed to every registered screen through isLocalIncoming. The receiver
 * is created on the first register and unregistered when the last screen leaves.
 */
package com.zalravan.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通话页面登记：系统电话来电（响铃或接起）时告诉正在通话的页面
 */
public class CallEventManager {

    private static final CallEventManager INSTANCE = new CallEventManager();

    /**
     * Copy-on-write, so a screen can unregister from inside isLocalIncoming while onPhoneState is
     * still iterating.
     */
    private final List<AVChatBaseActivity> activities = new CopyOnWriteArrayList<>();
    private BroadcastReceiver phoneReceiver;
    private Context receiverContext;

    public static CallEventManager getInstance() {
        return INSTANCE;
    }

    public void register(AVChatBaseActivity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        if (phoneReceiver == null || receiverContext != activity.getApplicationContext()) {   // 新的应用实例（如测试间）重新登记
            phoneReceiver = new PhoneStateReceiver(this);
            receiverContext = activity.getApplicationContext();
            receiverContext.registerReceiver(phoneReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    public void unregister(AVChatBaseActivity activity) {
        activities.remove(activity);
        if (activities.isEmpty() && phoneReceiver != null) {
            receiverContext.unregisterReceiver(phoneReceiver);
            phoneReceiver = null;
        }
    }

    void onPhoneState(String state) {
        // An idle or absent state gives false, which tells the screens the phone call is over.
        boolean handling = TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
        for (AVChatBaseActivity activity : activities) {
            activity.isLocalIncoming(handling);
        }
    }

    static class PhoneStateReceiver extends BroadcastReceiver {
        final CallEventManager manager;

        PhoneStateReceiver(CallEventManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            manager.onPhoneState(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        }
    }
}
