/*
 * Lists the signed-in member's stored calls and lets a tap call the same person back. Each load
 * reads the call records, fills missing nicknames and avatars from the matching chat notices, lets
 * a contact remark override the name, and hands the list to the adapter. A tapped row asks for the
 * microphone permission, plus the camera for video, through a permission callback, and remakeCall
 * opens the dialer unless a call ID is already set.
 */
package com.ixdarix.knowchat.activity.notice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.KnowCall;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.utils.ImageTransforms;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录：各通话页面存下的通话，最新的在前；点击一条按原来的方式（语音或视频）回拨
 */
public class NoticeCallRecordFragment extends BaseFragment {

    Context context;
    RecyclerView recyclerView;
    TextView emptyView;
    CallRecordAdapter adapter;
    /**
     * Reused by every load: it is cleared and refilled in place, then given to the adapter, so the
     * adapter and this field hold the same records.
     */
    final List<KnowCall> calls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_call_record;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        context = getActivity();
        recyclerView = contentView.findViewById(R.id.rv_call_record);
        emptyView = contentView.findViewById(R.id.tv_call_record_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CallRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecords();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before initViews has created the adapter, so the null
        // check skips loading until then; onResume also loads.
        if (isVisibleToUser && adapter != null) {
            loadRecords();
        }
    }

    /** 从本地通话记录读出本人的通话 */
    void loadRecords() {
        calls.clear();
        calls.addAll(CallRecordDao.getInstance(getActivity()).queryCalls(UserManager.getMemberId()));
        // 通话页面只记下对方的会员ID时，昵称与头像取自与对方的会话，备注名优先
        List<NoticeItem> conversations = NoticeDbHelper.getInstance(getActivity()).getNotices();
        // The name ends up as the remark, else the call's own nickname, else the conversation's
        // nickname, else the raw member ID. For example, a call saved with no nickname, whose
        // conversation says A and which has no remark, shows A; with remark B it shows B.
        for (KnowCall call : calls) {
            for (NoticeItem item : conversations) {
                if (item.accountId.equals(call.memberId)) {
                    // Only empty fields are filled, so values saved with the call win, and when
                    // several conversations match, the first one with a value sticks.
                    call.nickname = StringUtils.isNotEmpty(call.nickname) ? call.nickname : item.nickname;
                    call.iconImage = StringUtils.isNotEmpty(call.iconImage) ? call.iconImage : item.avatarUrl;
                }
            }
            String remark = ContactCache.getInstance(getActivity()).getRemark(call.memberId);
            call.nickname = StringUtils.isNotEmpty(remark) ? remark : StringUtils.isNotEmpty(call.nickname) ? call.nickname : call.memberId;
        }
        adapter.setNewData(calls);
        emptyView.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 点击回拨：先申请录音（视频另加相机）权限 */
    void onKnowCallClick(KnowCall call) {
        String[] permissions = call.video
                ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.RECORD_AUDIO};
        rxPermissions.request(permissions).subscribe(new CallPermissionCallback(this, call));
    }

    /** 打开语音或视频呼叫页（与呼叫页的 start / launchCall 相同的参数）；通话中不重复呼叫 */
    void remakeCall(KnowCall call) {
        // A non-empty current call ID means a call is running, and the tap then does nothing.
        if (StringUtils.isNotEmpty(CallSession.currentCallId)) {
            return;
        }
        Intent intent = new Intent();
        // The dialer is named by a class string, so video and audio differ only in the target
        // screen; the extras are the same for both.
        intent.setClassName(getActivity(), call.video
                ? "com.zalravan.provide.video.NimVideoDialerActivity"
                : "com.zalravan.provide.audio.NimAudioDialerActivity");
        intent.putExtra("callInfo", new ProvideCallInfo(UserManager.getMemberId(), call.memberId, call.nickname, call.iconImage));
        intent.putExtra("CallAccess", "通话记录");
        startActivity(intent);
    }

    class CallRecordAdapter extends BaseQuickAdapter<KnowCall, BaseViewHolder> {
        CallRecordAdapter() {
            super(R.layout.holder_notice_call_record);
        }

        @Override
        protected void convert(BaseViewHolder holder, KnowCall call) {
            holder.setText(R.id.tv_call_record_nickname, call.nickname);
            // For example, an outgoing video call shows the video string alone, and an incoming
            // audio call shows the audio string, a dot and the incoming string.
            holder.setText(R.id.tv_call_record_type, getString(call.video ? R.string.kc_call_record_video : R.string.kc_call_record_audio)
                    + (call.outgoing ? "" : " · " + getString(R.string.kc_call_record_incoming)));
            holder.setText(R.id.tv_call_record_time, TimeUtils.formatTime(call.time, System.currentTimeMillis()));
            ImageView avatar = holder.getView(R.id.iv_call_record_avatar);
            Glide.with(avatar.getContext()).load(call.iconImage).apply(ImageTransforms.circleCrop()).into(avatar);
            // A new listener holding this row's record is set on each bind, so a recycled row
            // never keeps an older record.
            holder.itemView.setOnClickListener(new KnowCallClickListener(NoticeCallRecordFragment.this, call));
        }
    }
}
