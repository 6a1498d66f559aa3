/*
 * Incoming-style screen for a dial. It shows the other party's name from
 * CallResetHelper.currentCall, and a video or audio status chosen from the host intent's
 * ProvideChatCallPack. Answer and reject clicks go through IncomingClickListener to onAction,
 * which forwards them to the host activity as a CallControlListener.
 */
package com.zalravan.provide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.zalravan.common.CallControlListener;
import com.ixdarix.plp.R;

/**
 * 静默拨打（来电模式）界面：大厅推来的呼叫像来电一样显示对方，接听交给通话页面 onAnswerCall，拒接 onCancelCall
 */
public class ProvideIncomingFragment extends Fragment {

    CallControlListener controlListener;

    /**
     * Stores the show type under "showType" as the enum's name.
     */
    public static ProvideIncomingFragment newInstance(CallResetHelper.ShowType showType) {
        ProvideIncomingFragment fragment = new ProvideIncomingFragment();
        Bundle args = new Bundle();
        args.putString("showType", showType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to implement CallControlListener; any other host
        // throws ClassCastException on attach.
        controlListener = (CallControlListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_provide_incoming_fragment, container, false);
        ((TextView) root.findViewById(R.id.tvIncomingName)).setText(CallResetHelper.currentCall.pickerNickName);
        // When the intent has no call pack, ring is null and the audio wording is shown.
        ProvideChatCallPack ring = requireActivity().getIntent().getParcelableExtra("ProvideChatCallPack");
        ((TextView) root.findViewById(R.id.tvIncomingStatus)).setText(ring != null && "PV".equals(ring.chatType)
                ? R.string.kc_call_incoming : R.string.kc_call_incoming_audio);
        IncomingClickListener listener = new IncomingClickListener(this);
        root.findViewById(R.id.tvIncomingAnswer).setOnClickListener(listener);
        root.findViewById(R.id.tvIncomingReject).setOnClickListener(listener);
        return root;
    }

    void onAction(View view) {
        // Disabling the tapped view stops a second tap from sending the same action again; the
        // other button stays enabled.
        view.setEnabled(false);
        // Any view other than the answer view is treated as reject.
        if (view.getId() == R.id.tvIncomingAnswer) {
            ((TextView) getView().findViewById(R.id.tvIncomingStatus)).setText("正在接通中...");
            controlListener.onAnswerCall();
        } else {
            controlListener.onCancelCall();
        }
    }
}
