/*
 * Lists pending chat requests from other members and lets the current member grab one. browse
 * posts the member id and hands the XML reply to showRequests, which turns each Request element
 * into a tappable row that calls grab with that row's member id. On a successful grab,
 * CallManager.startCall opens the earner-side call page, and then an RTC call is placed to the
 * peer.
 */
package com.ixdarix.knowchat.activity.acquire;

import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.zalravan.cacall.CallInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页抢聊：女生在此看到男生发起的求聊，抢接一个即与他配对，向他发起音视频呼入并进入收益方通话页面
 */
public class AcquireFragment extends BaseFragment {

    private LinearLayout requestList;

    public static AcquireFragment newInstance() {
        return new AcquireFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_acquire;
    }

    @Override
    protected void initViews(View view) {
        requestList = view.findViewById(R.id.ll_acquire_requests);
        view.findViewById(R.id.tv_acquire_refresh).setOnClickListener(v -> browse());
    }

    @Override
    public void onResume() {
        super.onResume();
        browse();
    }

    /** 等待抢接的求聊 */
    private void browse() {
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get("AcquireChatCallBrowse"),
                this::showRequests, error -> ToastUtils.show(getActivity(), R.string.kc_response_http_timeout));
        request.setBody(XmlFields.pack("AcquireChatCallBrowseOnPack", "MemberID", UserManager.getMemberId()));
        RequestManager.getInstance().add(request);
    }

    /** 每个 Request 一行：昵称与视频或语音，点一下抢接 */
    private void showRequests(String response) {
        // Each Request start tag opens a new map, and every later start tag stores its name and
        // text into the newest map. So
        // <Request><Nickname>A</Nickname><ChatType>x</ChatType></Request> becomes {Nickname=A,
        // ChatType=x}. Tags before the first Request are skipped because rows is still empty.
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Request".equals(parser.getName())) {
                    rows.add(new HashMap<>());
                } else if (event == XmlPullParser.START_TAG && !rows.isEmpty()) {
                    rows.get(rows.size() - 1).put(parser.getName(), parser.nextText());
                }
            }
        } catch (Exception e) {
            // Any parse error discards every row, so a malformed reply shows an empty list rather
            // than a partial one.
            rows.clear();
        }
        if (requestList == null) {
            return;
        }
        requestList.removeAllViews();
        for (Map<String, String> row : rows) {
            TextView item = (TextView) LayoutInflater.from(requestList.getContext()).inflate(R.layout.item_acquire_request, requestList, false);
            // A row is labelled video only when ChatType equals the video source type. Any other
            // or missing value is labelled voice.
            boolean video = Notice.SourceType.CA_CHAT_VIDEO.equals(row.get("ChatType"));
            item.setText(row.get("Nickname") + (video ? " 发起了视频求聊，点击抢聊" : " 发起了语音求聊，点击抢聊"));
            item.setOnClickListener(v -> grab(row.get("MemberID")));
            requestList.addView(item);
        }
    }

    /** 抢接：配对成功后向他发起音视频呼入（附带通话 id），进入收益方通话页面；已被抢走时提示并刷新 */
    private void grab(String payerId) {
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get("AcquireChatCallGrab"), response -> {
            Map<String, String> reply = XmlFields.read(response);
            // The fragment may have been detached while the request was in flight. Without an
            // activity, getString and startCall below could not run.
            if (getActivity() == null) {
                return;
            }
            // Only the exact "#SUCCESS#" flag counts as a grab. An unreadable reply shows the
            // server-busy text, otherwise the server's ReturnText is shown, and in both cases the
            // list is fetched again.
            if (reply == null || !"#SUCCESS#".equals(reply.get("ReturnFlag"))) {
                ToastUtils.show(getActivity(), reply == null ? getString(R.string.kc_response_server_busy) : reply.get("ReturnText"));
                browse();
            } else {
                CallInfo info = CallManager.startCall(getActivity(), response, true);
                AVChatNotifyOption option = new AVChatNotifyOption();
                // The call id is wrapped in a one-field JSON object sent as the notify extension.
                // For example, id 42 gives {"callId":"42"}.
                option.extendMessage = "{\"callId\":\"" + info.callId + "\"}";
                AVChatManager.getInstance().enableRtc();
                AVChatManager.getInstance().call2(info.peerMemberId, "video".equals(info.callType) ? AVChatType.VIDEO : AVChatType.AUDIO, option, null);
            }
        }, error -> ToastUtils.show(getActivity(), R.string.kc_response_http_timeout));
        // The requester is sent as Dialer and the current member as Picker.
        request.setBody(XmlFields.pack("AcquireChatCallGrabOnPack", "Dialer", payerId, "Picker", UserManager.getMemberId()));
        RequestManager.getInstance().add(request);
    }
}
