/*
 * Home page screen where a member asks for a video or voice chat. apply posts the request and
 * shows a waiting line. When a grabbed-call command notice arrives, the screen starts observing
 * incoming calls, opens the paying-side call page and keeps its call id. The first incoming call
 * whose extra text contains that id is accepted once and the id is cleared. Observing stops when
 * the screen is destroyed.
 */
package com.ixdarix.knowchat.group.consume;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.acquire.CallManager;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.zalravan.common.AudioRecordManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 首页求聊：男生在此发起视频或语音求聊，由在线的女生抢接；抢接的通知到来时进入付费方通话页面，接起她的音视频呼入
 */
public class ConsumeFragment extends BaseFragment implements AudioRecordManager.MediaListener {

    private TextView statusText;
    /** 已配对、等待对方呼入的通话 */
    private String matchedCallId = "";

    public static ConsumeFragment newInstance() {
        return new ConsumeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_consume;
    }

    @Override
    protected boolean useEventBus() {
        // EventBus registration is needed for the grabbed-call NoticeEvent subscriber below.
        return true;
    }

    @Override
    protected void initViews(View view) {
        statusText = view.findViewById(R.id.tv_consume_status);
        // Each button sends its chat type code plus a display word that is used only in the status
        // text.
        view.findViewById(R.id.tv_consume_video).setOnClickListener(v -> apply(Notice.SourceType.CA_CHAT_VIDEO, "视频"));
        view.findViewById(R.id.tv_consume_audio).setOnClickListener(v -> apply(Notice.SourceType.CA_CHAT_AUDIO, "语音"));
    }

    /** 发起求聊：服务端记下，等女生抢接 */
    private void apply(String chatType, String name) {
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get("ConsumeChatCallApply"), response -> {
            Map<String, String> reply = XmlFields.read(response);
            // The reply is read first, but nothing on screen is touched once the fragment has lost
            // its activity.
            if (getActivity() == null) {
                return;
            }
            // Unreadable XML shows the generic busy text. A readable reply whose flag is anything
            // but #SUCCESS# shows the server's ReturnText instead.
            if (reply == null || !"#SUCCESS#".equals(reply.get("ReturnFlag"))) {
                ToastUtils.show(getActivity(), reply == null ? getString(R.string.kc_response_server_busy) : reply.get("ReturnText"));
            } else {
                statusText.setText("已发起" + name + "求聊，等待女生抢接…");
            }
        }, error -> ToastUtils.show(getActivity(), R.string.kc_response_http_timeout));
        // The body carries the member id and the chosen chat type and is set before the request is
        // queued.
        request.setBody(XmlFields.pack("ConsumeChatCallApplyOnPack", "MemberID", UserManager.getMemberId(), "ChatType", chatType));
        RequestManager.getInstance().add(request);
    }

    /** 女生抢接了求聊：进入付费方通话页面，等她的音视频呼入 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeEvent event) {
        // Only the grabbed-call command type acts. Any other NoticeEvent reaching this subscriber
        // is ignored.
        if (event.notice != null && "#CMD#$ConsumeChatCallGrabbed$".equals(event.notice.noticeType) && getActivity() != null) {
            statusText.setText("");
            // Observing starts only after a match, so incoming calls that come earlier never reach
            // onIncomingCall from this screen.
            AudioRecordManager.getInstance().observe(this, true);
            // The call id returned by startCall is what a later incoming call's extra must contain
            // to be accepted.
            matchedCallId = CallManager.startCall(getActivity(), event.notice.getNoticeBodyXml(), false).callId;
        }
    }

    @Override
    public void onIncomingCall(AVChatData data) {
        // Matching is by substring of the call's extra. An empty id matches nothing because
        // emptiness is checked first.
        if (StringUtils.isNotEmpty(matchedCallId) && data.getExtra().contains(matchedCallId)) {
            // The id is cleared before accepting, so a second call carrying the same id is not
            // accepted again.
            matchedCallId = "";
            // RTC is enabled before accept2 is called with the chat id and a null second argument.
            AVChatManager.getInstance().enableRtc();
            AVChatManager.getInstance().accept2(data.getChatId(), null);
        }
    }

    @Override
    public void onDestroy() {
        // This screen is removed from the recorder's observers before the parent teardown, so no
        // call reaches a destroyed fragment.
        AudioRecordManager.getInstance().observe(this, false);
        super.onDestroy();
    }
}
