/*
 * A gift-package activity: it records the showing in preferences keyed by member, displays the
 * package passed in by start(), and sends claim requests through requestClaim. The initial package
 * and every later reply go through GiftResponseListener, which is told the invoke type that
 * produced them, and bindPackage fills the title and tips text. Day clicks go to
 * GiftStatusClickListener and the close button to GiftAnswerClickListener; onDestroy cancels
 * pending requests.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.adapter.NewPersonGiftAdapter;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.network.newpack.entity.OneDayGift;
import com.ixdarix.knowchat.network.newpack.onpack.NewPersonGiftPackageOnPack;
import com.ixdarix.knowchat.network.newpack.topack.NewPersonGiftPackageToPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人大礼包弹窗：按天列出礼包，点击当天的领取按钮领取；每位会员每天只弹出一次
 */
public class NewPersonGiftDialogAct extends Activity {

    /**
     * Points at this activity, so the helper listeners can use it as a Context.
     */
    Context context;
    /**
     * The list handed to the gift adapter for the day rows.
     */
    final List<OneDayGift> gifts = new ArrayList<>();
    NewPersonGiftAdapter giftAdapter;
    /** 本次已领取 */
    boolean autoClaimed = false;
    /** 领取的第几天 */
    int receivedCount = 0;
    private TextView titleText;
    private TextView tipsText;

    public static void start(Context context, String response) {
        Intent intent = new Intent(context, NewPersonGiftDialogAct.class);
        // The raw server reply travels as a string and is parsed inside the activity.
        intent.putExtra("GiftPackage", response);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_gift);
        context = this;
        // 记录今天已弹出，同一会员当天不再请求
        String memberId = UserManager.getMemberId();
        // The key joins the base key with the member ID; the value is the member ID, a hyphen and
        // the current time in milliseconds.
        PreferenceHelper.putString(PreferenceKeys.NEW_PERSON_GIFT_RECORD + memberId, memberId + "-" + System.currentTimeMillis());
        titleText = (TextView) findViewById(R.id.tv_gift_title);
        tipsText = (TextView) findViewById(R.id.tv_gift_tips);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_gift_days);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        giftAdapter = new NewPersonGiftAdapter(this, gifts);
        giftAdapter.setOnItemChildClickListener(new GiftStatusClickListener(this));
        recyclerView.setAdapter(giftAdapter);
        findViewById(R.id.tv_gift_close).setOnClickListener(new GiftAnswerClickListener(this));
        // Handles the passed-in reply as a query result (type "0"), so the first display needs no
        // network call.
        new GiftResponseListener(this, "0").handleResponse(getIntent().getStringExtra("GiftPackage"));
    }

    /**
     * invokeType "0" 查询，"1" 领取第 day 天
     */
    void requestClaim(String invokeType, String day) {
        NewPersonGiftPackageOnPack onPack = new NewPersonGiftPackageOnPack(UserManager.getMemberId(), invokeType, day);
        // Each request gets its own listener holding invokeType, so a reply is handled as a query
        // or as a claim to match.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, onPack.getNewPersonGiftPackageUrl(),
                new GiftResponseListener(this, invokeType), new GiftErrorListener(this));
        request.setBody(onPack.getXml());
        // Tagged with this activity so onDestroy's cancelAll drops it.
        RequestManager.getInstance().add(request, this);
    }

    void bindPackage(String type, NewPersonGiftPackageToPack pack) {
        titleText.setText(pack.getContentTextC());
        tipsText.setText(pack.getContentTextD());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancelAll(this);
        // 弹窗关闭，继续后续弹窗
        PendingTaskQueue.postRefreshEvent();
    }
}
