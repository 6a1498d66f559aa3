/*
 * An activity that lists recommended members in a three-column grid. The list arrives as a
 * Serializable extra through start(). Item clicks go to SayHelloItemClickListener, and the send
 * button calls sendToSelected, which posts one batch request for every member marked selected. On
 * success a toast appears and the activity finishes; onDestroy cancels its requests and posts a
 * refresh event to PendingTaskQueue.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.newpack.entity.SayHelloRecommend;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 男会员打招呼弹窗：推荐的女生默认全选，点选切换，一键向选中的女生打招呼
 */
public class MaleSayHelloDialogActivity extends Activity {

    List<SayHelloRecommend> recommendList = new ArrayList<>();
    RecommendAdapter adapter;

    @SuppressWarnings("unchecked")
    public static void start(Context context, ArrayList<SayHelloRecommend> recommends) {
        Intent intent = new Intent(context, MaleSayHelloDialogActivity.class);
        // ArrayList is Serializable, which lets the list travel in the Intent; onCreate reads it
        // back under the same key.
        intent.putExtra("SayHelloRecommends", recommends);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_male_say_hello);
        Object recommends = getIntent().getSerializableExtra("SayHelloRecommends");
        // Without the extra the grid stays empty, backed by the empty default list.
        if (recommends != null) {
            recommendList = (List<SayHelloRecommend>) recommends;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_say_hello);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecommendAdapter(recommendList);
        adapter.setOnItemClickListener(new SayHelloItemClickListener(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_say_hello_send).setOnClickListener(new SayHelloClickListener(this));
        findViewById(R.id.iv_say_hello_close).setOnClickListener(new MaleSayHelloCloseListener(this));
    }

    /** 向选中的女生打招呼；一个都没选时提示 */
    void sendToSelected() {
        StringBuilder receivers = new StringBuilder();
        for (SayHelloRecommend recommend : recommendList) {
            if (recommend.isSelected()) {
                // Joins member IDs with commas and no leading comma: selected IDs 101 and 205 give
                // "101,205".
                receivers.append(receivers.length() == 0 ? "" : ",").append(recommend.getMemberID());
            }
        }
        if (receivers.length() == 0) {
            ToastUtils.show(this, "请选择打招呼的对象");
            return;
        }
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get("SayHelloBatchSend"),
                response -> onSent(response), error -> ToastUtils.show(this, R.string.kc_response_server_busy));
        // The body is an XML pack carrying the sender's member ID and the joined receiver list.
        request.setBody("<?xml version=\"1.0\" encoding=\"utf-8\" ?><SayHelloBatchSendOnPack><MemberID>" + UserManager.getMemberId()
                + "</MemberID><ReceiverIDs>" + receivers + "</ReceiverIDs></SayHelloBatchSendOnPack>");
        // Tagged with this activity so onDestroy can cancel it.
        RequestManager.getInstance().add(request, this);
    }

    private void onSent(String response) {
        BasicToPack pack = BasicToPack.parse(response);
        if (pack != null && pack.success()) {
            ToastUtils.show(this, "打招呼成功");
            finish();
        } else if (pack != null) {
            ToastUtils.show(this, StringUtils.toDisplayText(pack.returnText));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancelAll(this);
        // Runs on every close, whether or not greetings were sent.
        PendingTaskQueue.postRefreshEvent();
    }

    static class RecommendAdapter extends BaseQuickAdapter<SayHelloRecommend, BaseViewHolder> {
        RecommendAdapter(List<SayHelloRecommend> data) {
            super(R.layout.item_say_hello_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SayHelloRecommend item) {
            helper.setText(R.id.tv_say_hello_name, item.getNickname());
            // Copies the item's selected flag onto the name view on every bind, so a changed flag
            // shows once the item is rebound.
            helper.getView(R.id.tv_say_hello_name).setSelected(item.isSelected());
        }
    }
}
