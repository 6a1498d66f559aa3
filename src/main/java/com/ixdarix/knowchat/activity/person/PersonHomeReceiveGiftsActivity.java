/*
 * Screen that lists the gifts a member received in a four-column grid. onCreate sets the title,
 * creates the adapter with an empty list, and sends one POST gift-list request for the member id
 * from memberIdOf. ReceiveGiftsResponseListener and ReceiveGiftsErrorListener get the activity,
 * whose adapter and loading view are package-visible fields. Requests carry the activity as tag
 * and are cancelled in onDestroy.
 */
package com.ixdarix.knowchat.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.GiftListResponse;
import com.ixdarix.knowchat.group.person.adapter.PersonGiftAdapter;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 某会员收到的全部礼物（memberID）
 */
public class PersonHomeReceiveGiftsActivity extends BaseActivity {

    Context context;
    View loadingView;
    PersonGiftAdapter giftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_receive_gifts);
        context = this;
        loadingView = findViewById(R.id.fl_receive_gifts_progress);
        TextView title = findViewById(R.id.tv_title);
        String titleText = getIntent().getStringExtra("title");
        // The caller's title extra wins; without it, the default received-gift string is used.
        title.setText(titleText != null ? titleText : getString(R.string.kc_received_gift));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.rv_receive_gifts);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts with an empty list, so the grid is blank until data is given to it.
        giftAdapter = new PersonGiftAdapter(this, ImageLoader.with(this), new ArrayList<Gift>());
        recycler.setAdapter(giftAdapter);
        loadGifts(memberIdOf(getIntent()));
    }

    /** 他人主页传 memberID */
    protected String memberIdOf(android.content.Intent intent) {
        return intent.getStringExtra("memberID");
    }

    private void loadGifts(String memberId) {
        loadingView.setVisibility(View.VISIBLE);
        HttpRequest request = new HttpRequest(Request.Method.POST, GiftListResponse.buildRequestUrl(),
                new ReceiveGiftsResponseListener(this), new ReceiveGiftsErrorListener(this));
        request.setRequestXml(GiftListResponse.buildRequestXml(memberId));
        RequestManager.getInstance().add(request, this);
    }

    @Override
    protected void onDestroy() {
        RequestManager.getInstance().cancelAll(this);
        super.onDestroy();
    }
}
