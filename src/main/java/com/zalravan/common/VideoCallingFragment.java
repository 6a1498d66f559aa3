/*
 * Video-call screen fragment shared by both sides. It reads a CallingParameter and an isDialer
 * flag from its arguments, attaches the local and remote video renderers, and sends control clicks
 * to the host activity as a CallControlListener. The helper peer picks the other party's id, name
 * or icon, so the same code serves dialer and picker. The host drives the rest through public
 * methods: onPeerJoined, the time, message and balance updates, and updateTracking, handleFling
 * and resetAfterFling for face tips and the control bar. A CallNotices lives with the view, and
 * EventBus moderation events arrive between onCreate and onDestroy.
 */
package com.zalravan.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.faceunity.wrapper.faceunity;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.plp.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;
import com.zalravan.beauty.BeautyFilter;
import com.zalravan.xyq.XyqBean;
import com.ixdarix.knowchat.event.ChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话中界面（拨打方与接听方共用）：本地与对方画面、对方昵称、通话时长、收益或余额提示、小心愿、人脸检测提示、
 * 通话中的消息与礼物；静音、免提、模糊自己的画面、挂断、引导提示交给通话页面（CallControlListener）
 */
public class VideoCallingFragment extends Fragment {

    CallingParameter parameter;
    /**
     * Read from the arguments in onCreateView; it decides whether the picker or the dialer fields
     * describe the peer.
     */
    boolean isDialer;						// 拨打方（付费）
    CallControlListener controlListener;
    /**
     * Stored by setBeautyFilter together with frameIndex; updateTracking takes its filter as an
     * argument instead.
     */
    BeautyFilter beautyFilter;				// 美颜滤镜（贴纸与美颜面板使用）
    int frameIndex;
    /**
     * May be set by onPeerJoined before the view exists, so that onCreateView can attach the
     * remote renderer later.
     */
    boolean peerJoined;
    FrameLayout remoteContainer;			// 对方画面
    TextView callTimeText;
    TextView messageText;					// 收益、小心愿
    TextView balanceTipText;
    TextView faceTipText;					// 未检测到人脸
    CallNotices callNotices;				// 通话中的消息与礼物

    public static VideoCallingFragment newInstance(CallingParameter parameter, boolean isDialer) {
        VideoCallingFragment fragment = new VideoCallingFragment();
        Bundle args = new Bundle();
        args.putSerializable("parameter", parameter);
        args.putBoolean("isDialer", isDialer);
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
        View root = inflater.inflate(R.layout.nim_video_calling_fragment, container, false);
        parameter = (CallingParameter) requireArguments().getSerializable("parameter");
        isDialer = requireArguments().getBoolean("isDialer");
        ((TextView) root.findViewById(R.id.tvCallingNickName)).setText(peer(parameter.peerNickName, parameter.pickerNickName, parameter.dialerNickName));
        callTimeText = root.findViewById(R.id.tvCallingTime);
        messageText = root.findViewById(R.id.tvCallingMessage);
        balanceTipText = root.findViewById(R.id.tvCallingBalanceTip);
        faceTipText = root.findViewById(R.id.tvCallingFaceTip);
        remoteContainer = root.findViewById(R.id.flCallingRemoteRender);
        AVChatTextureViewRenderer localRender = new AVChatTextureViewRenderer(inflater.getContext());
        ((FrameLayout) root.findViewById(R.id.flCallingLocalRender)).addView(localRender);
        AVChatManager.getInstance().setupLocalVideoRender(localRender, false, 2);
        VideoCallingClickListener listener = new VideoCallingClickListener(this);
        for (int id : new int[]{R.id.ivCallingMicro, R.id.ivCallingSpeaker, R.id.ivCallingVideo, R.id.ivCallingHangUp}) {
            root.findViewById(id).setOnClickListener(listener);
        }
        // The dialer shows the remote view at once. The picker shows it here only if onPeerJoined
        // came before the view was built, and otherwise on a later onPeerJoined call.
        if (isDialer || peerJoined) onPeerJoined();
        // The notices target the same peer as the nickname above, with id, name and icon each
        // chosen through peer.
        callNotices = new CallNotices(this, root, peer(parameter.peerId, parameter.pickerId, parameter.dialerId),
                peer(parameter.peerNickName, parameter.pickerNickName, parameter.dialerNickName),
                peer(parameter.peerIconImage, parameter.pickerIconImage, parameter.dialerIconImage),
                Notice.SourceType.PROVIDE_CHAT_VIDEO, parameter.callId);
        if (controlListener != null) controlListener.onShowTips(0);		// 通话中的引导提示
        return root;
    }

    @Override
    public void onDestroyView() {
        // Ends the CallNotices EventBus subscription together with the view it writes to.
        callNotices.release();
        super.onDestroyView();
    }

    /** 对方的一项：抢聊页设的 peer*，否则按本方是拨打方还是接听方取 */
    private String peer(String peerValue, String pickerValue, String dialerValue) {
        // With peerValue empty and isDialer true, the picker's value is returned; with isDialer
        // false, the dialer's.
        return StringUtils.isNotEmpty(peerValue) ? peerValue : isDialer ? pickerValue : dialerValue;
    }

    /** 对方进入频道：显示对方画面 */
    public void onPeerJoined() {
        // The flag is set first so a call made before onCreateView is remembered. A container that
        // already has a child already holds the remote renderer, so a repeated call adds no second
        // one.
        peerJoined = true;
        if (remoteContainer == null || remoteContainer.getChildCount() > 0) return;
        String peerId = peer(parameter.peerId, parameter.pickerId, parameter.dialerId);
        AVChatTextureViewRenderer remoteRender = new AVChatTextureViewRenderer(remoteContainer.getContext());
        remoteContainer.addView(remoteRender);
        AVChatManager.getInstance().setupRemoteVideoRender(peerId, remoteRender, false, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 违规处理：遮挡对方画面（毛玻璃）、禁言对方，及其结束 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        View root = getView();
        if (root == null) return;
        // Glass events show or hide the cover over the peer's picture, silent events show or hide
        // the muted label, and other types are ignored.
        if ("showGlassBg".equals(event.getType()) || "hideGlassBg".equals(event.getType())) {
            root.findViewById(R.id.vCallingGlass).setVisibility("showGlassBg".equals(event.getType()) ? View.VISIBLE : View.GONE);
        } else if ("openAudioSilent".equals(event.getType()) || "closeAudioSilent".equals(event.getType())) {
            root.findViewById(R.id.tvCallingSilent).setVisibility("openAudioSilent".equals(event.getType()) ? View.VISIBLE : View.GONE);
        }
    }

    public void updateCallTime(int seconds) {
        // Like the other update methods, this does nothing until onCreateView has found its view;
        // the seconds are formatted by DateUtils.formatDuration.
        if (callTimeText != null) callTimeText.setText(DateUtils.formatDuration(seconds));
    }

    public void showMessage(String message) {
        if (messageText != null) messageText.setText(message);
    }

    public void showSmallHope(XyqBean hope) {
        // A null hope, or one with empty text, leaves the current message unchanged.
        if (hope != null && StringUtils.isNotEmpty(hope.noticeText)) showMessage(hope.noticeText);
    }

    /** 余额仅够通话不到 3 分钟（minutes 为 "0" 时不显示分钟数） */
    public void showBalanceTip(String minutes) {
        if (balanceTipText == null) return;
        // The value "0" shows the generic tip string; any other value is put into the sentence, so
        // "2" gives a tip about 2 minutes.
        balanceTipText.setText("0".equals(minutes) ? getString(R.string.kc_balance_not_enough_tip) : "余额仅够通话" + minutes + "分钟");
        balanceTipText.setVisibility(View.VISIBLE);
    }

    public void setBeautyFilter(BeautyFilter beautyFilter, int frameIndex) {
        this.beautyFilter = beautyFilter;
        this.frameIndex = frameIndex;
    }

    /** 人脸检测结果（0 为未检测到人脸）显示到界面，完成后回调 */
    public void applyEffect(int trackResult, SuccessCallback callback) {
        // Only 0 shows the no-face tip and any other result hides it; the callback runs even when
        // the view is gone.
        if (faceTipText != null) faceTipText.setVisibility(trackResult == 0 ? View.VISIBLE : View.GONE);
        if (callback != null) callback.onSuccess();
    }

    /** 贴纸模式下检测人脸：结果变化时更新界面，返回本次结果 */
    public int updateTracking(BeautyFilter filter, int lastTrackingState) {
        // While the filter is paused the last state is kept, so no change is seen and nothing is
        // posted; otherwise the current result comes from faceunity.
        int tracking = filter != null && filter.isPaused() ? lastTrackingState : faceunity.fuIsTracking();
        // The UI is touched only on a change, through FaceTipRunnable on the UI thread, so callers
        // on any thread can use this. A detached fragment skips the update but still returns the
        // new value.
        if (tracking != lastTrackingState && getActivity() != null) {
            getActivity().runOnUiThread(new FaceTipRunnable(this, tracking));
        }
        return tracking;
    }

    /** 滑动手势：收起与恢复操作栏 */
    public void handleFling() {
        View root = getView();
        // Hides the control bar; resetAfterFling brings it back.
        if (root != null) root.findViewById(R.id.llCallingControls).setVisibility(View.GONE);
    }

    public void resetAfterFling() {
        View root = getView();
        // After 3000 ms, a FaceTipRunnable with -1 makes the control bar visible again, provided
        // the view still exists.
        if (root != null) root.postDelayed(new FaceTipRunnable(this, -1), 3000L);
    }

    void onControlClick(View view) {
        if (controlListener == null) return;
        int id = view.getId();
        if (id == R.id.ivCallingHangUp) {
            controlListener.onCallHangUp();
            return;
        }
        // Hang-up has already returned; the other controls flip their selection and then report
        // it. onToggleVideo takes "on", so the inverted value is passed, and selecting the video
        // button sends false.
        view.setSelected(!view.isSelected());
        if (id == R.id.ivCallingMicro) {
            controlListener.onToggleMicro(view.isSelected());		// 选中为静音
        } else if (id == R.id.ivCallingSpeaker) {
            controlListener.onToggleSpeaker(view.isSelected());
        } else {
            controlListener.onToggleVideo(!view.isSelected());		// 选中为关闭（模糊）自己的画面
        }
    }
}
