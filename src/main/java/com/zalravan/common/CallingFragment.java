/*
 * Voice-call screen fragment. It reads a CallingParameter from its arguments, shows the peer's
 * name, and offers show methods the host calls to update the time, the fee and a low-balance tip.
 * Mute, speaker and hang-up clicks go to the host activity as a CallControlListener taken from the
 * context in onAttach; without such a host the buttons do nothing. It owns a CallNotices for
 * messages and gifts, created with the view and released with it. It also listens on EventBus for
 * moderation mute events between onCreate and onDestroy.
 */
package com.zalravan.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.plp.R;
import com.ixdarix.knowchat.event.ChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音通话中界面：对方昵称、通话时长、费用或收益、余额提示、通话中的消息与礼物；静音、免提、挂断、引导提示交给通话页面
 * （CallControlListener）
 * 通话时长 showCallTime，收益 showIncome，余额提示 showBalanceTip
 */
public class CallingFragment extends Fragment {

    CallingParameter parameter;
    /**
     * Null when the host activity does not implement CallControlListener; every use checks for
     * this.
     */
    CallControlListener controlListener;
    TextView callTimeText;					// 通话时长
    TextView incomeText;					// 费用或收益
    TextView balanceTipText;				// 余额提示
    View microView;							// 静音
    View speakerView;						// 免提
    CallNotices callNotices;				// 通话中的消息与礼物

    public static CallingFragment newInstance(CallingParameter parameter) {
        CallingFragment fragment = new CallingFragment();
        Bundle args = new Bundle();
        args.putSerializable("parameter", parameter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CallControlListener) {
            controlListener = (CallControlListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_calling_fragment, container, false);
        parameter = (CallingParameter) requireArguments().getSerializable("parameter");
        // The peer nickname set by the caller wins; otherwise the picker nickname is shown.
        String name = StringUtils.isNotEmpty(parameter.peerNickName) ? parameter.peerNickName : parameter.pickerNickName;
        ((TextView) root.findViewById(R.id.tvCallingNickName)).setText(name);
        callTimeText = root.findViewById(R.id.tvCallingTime);
        incomeText = root.findViewById(R.id.tvCallingIncome);
        balanceTipText = root.findViewById(R.id.tvCallingBalanceTip);
        microView = root.findViewById(R.id.ivCallingMicro);
        speakerView = root.findViewById(R.id.ivCallingSpeaker);
        CallingClickListener listener = new CallingClickListener(this);
        microView.setOnClickListener(listener);
        speakerView.setOnClickListener(listener);
        root.findViewById(R.id.ivCallingHangUp).setOnClickListener(listener);
        // A non-empty peerId selects the peer fields as the notices' target id and icon; otherwise
        // the picker id and pickerIconUrl are used.
        boolean picker = StringUtils.isNotEmpty(parameter.peerId);
        callNotices = new CallNotices(this, root, picker ? parameter.peerId : parameter.pickerId, name,
                picker ? parameter.peerIconImage : parameter.pickerIconUrl, Notice.SourceType.PROVIDE_CHAT_AUDIO, parameter.callId);
        if (controlListener != null) controlListener.onShowTips();		// 通话中的引导提示
        return root;
    }

    @Override
    public void onDestroyView() {
        // Ends the CallNotices EventBus subscription together with the view it writes to.
        callNotices.release();
        super.onDestroyView();
    }

    public void showCallTime(String time) {
        // The show methods ignore calls made before onCreateView has found their views.
        if (callTimeText != null) callTimeText.setText(time);
    }

    public void showIncome(String income) {
        if (incomeText != null) incomeText.setText(income);
    }

    /** 余额仅够通话不到 3 分钟 */
    public void showBalanceTip() {
        if (balanceTipText != null) {
            balanceTipText.setText(R.string.kc_balance_not_enough_tip);
            balanceTipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a repeated onCreate on the same instance from registering twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 违规处理：禁言对方及其结束 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        View root = getView();
        // Acts only while the view exists: the open event shows the muted label and the close
        // event hides it.
        if (root != null && ("openAudioSilent".equals(event.getType()) || "closeAudioSilent".equals(event.getType()))) {
            root.findViewById(R.id.tvCallingSilent).setVisibility("openAudioSilent".equals(event.getType()) ? View.VISIBLE : View.GONE);
        }
    }

    void onControlClick(View view) {
        if (controlListener == null) return;
        int id = view.getId();
        if (id == R.id.ivCallingHangUp) {
            controlListener.onCallHangUp();
            return;
        }
        // Hang-up has already returned without touching selection. Micro and speaker flip their
        // selected state first and then report the new state, so a first tap on micro selects it
        // and sends onToggleMicro(true).
        view.setSelected(!view.isSelected());
        if (id == R.id.ivCallingMicro) {
            controlListener.onToggleMicro(view.isSelected());		// 选中为静音
        } else {
            controlListener.onToggleSpeaker(view.isSelected());	// 选中为免提
        }
    }
}
