/*
 * Audio dial screen hosted by NimAudioDialerActivity. On create it has the activity send a
 * DialWaiting call pack. It then builds views showing the picker's nickname and exposes the
 * status, price and free-time text views for the activity to fill. Cancel goes through
 * AudioCancelClickListener to onCancelClick. onDestroy has the activity drop its reference through
 * clearDialerFragment.
 */
package com.zalravan.provide.audio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.plp.R;

/**
 * 语音拨打界面：对方昵称、价格、免费时长、呼叫状态，取消呼叫；创建时向服务器发起呼叫（DialWaiting）
 */
public class AudioDialerFragment extends Fragment {

    NimAudioDialerActivity activity;
    /**
     * These three public views are null until onCreateView runs.
     */
    public TextView statusText;						// 呼叫状态
    public TextView priceView;						// 价格
    public TextView freeTimeView;					// 免费时长

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to NimAudioDialerActivity; any other host throws
        // ClassCastException on attach.
        activity = (NimAudioDialerActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent in onCreate, so the request goes out before onCreateView assigns statusText,
        // priceView and freeTimeView.
        activity.sendCallPack("DialWaiting");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_providecall_audio_dialer_fragment, container, false);
        ((TextView) root.findViewById(R.id.tvAudioDialNickName)).setText(activity.callInfo.pickerNickName);
        statusText = root.findViewById(R.id.tvAudioDialStatus);
        priceView = root.findViewById(R.id.tvAudioDialPrice);
        freeTimeView = root.findViewById(R.id.tvAudioDialFreeTime);
        root.findViewById(R.id.ivAudioDialCancel).setOnClickListener(new AudioCancelClickListener(this));
        return root;
    }

    /** 取消呼叫：对方已在响铃时先确认 */
    void onCancelClick() {
        // When isCalling is false, the call ends at once with no dialog.
        if (!activity.isCalling) {
            activity.endCallWithReason("主动取消");
            return;
        }
        // When isCalling is true, a dialog asks first. The give-up button ends the call through
        // the confirmed listener; the wait button has no listener.
        new CustomDialogBuilder(getActivity()).create()
                .setMessage(getString(R.string.kc_cancel_dial_tips))
                .setPositiveButton(R.string.kc_give_up, new AudioCancelClickListener(this, true))
                .setNegativeButton(getString(R.string.kc_wait), null)
                .show();
    }

    @Override
    public void onDestroy() {
        // Clears the activity's reference to this fragment before the fragment is torn down.
        activity.clearDialerFragment();
        super.onDestroy();
    }
}
