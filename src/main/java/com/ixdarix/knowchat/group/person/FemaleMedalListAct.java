/*
 * Lists the medals one member owns in a three-column grid and opens a detail view when a medal is
 * tapped. The member ID arrives as the memberID extra from start and goes into a browse request
 * with props type Medal. The response and error listeners receive this activity so they can fill
 * medals. Because medals is the list handed to the adapter, padding or filling it changes what the
 * grid shows. The request is added with this activity and cancelled with it in onDestroy.
 */
package com.ixdarix.knowchat.group.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.adapter.FemaleMedalAdapter;
import com.ixdarix.knowchat.network.newpack.entity.MemberPackageDetailDotPack;
import com.ixdarix.knowchat.network.newpack.onpack.MemberPackageDetailBrowseOnPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 荣誉墙：某会员拥有的勋章，每行 3 枚，点勋章看大图
 */
public class FemaleMedalListAct extends BaseActivity {

    /**
     * Used for both the grid span and the row padding, so the two always agree.
     */
    static final int COLUMNS = 3;
    Context context;
    final List<MemberPackageDetailDotPack> medals = new ArrayList<>();
    FemaleMedalAdapter adapter;

    public static void start(Context context, String memberId) {
        context.startActivity(new Intent(context, FemaleMedalListAct.class).putExtra("memberID", memberId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_medal_list);
        context = this;
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.rv_medal_list);
        recycler.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new FemaleMedalAdapter(medals);
        adapter.setOnItemChildClickListener(new MedalItemChildClickListener(this));
        recycler.setAdapter(adapter);
        MemberPackageDetailBrowseOnPack onPack = new MemberPackageDetailBrowseOnPack();
        onPack.setMemberID(getIntent().getStringExtra("memberID"));
        onPack.setPropsType("Medal");
        SessionKeyRequest request = new SessionKeyRequest(1, onPack.getMemberPackageDetailBrowseUrl(),
                new MedalListResponseListener(this), new MedalListErrorListener(this));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request, this);
    }

    /** 末行不满 3 枚时补空格，使每行对齐 */
    final void padMedalsToRows() {
        // With 7 medals, 7 % 3 is 1, so two blank items are added to reach 9. With 6 or 0 medals
        // the rows are already whole and nothing is added.
        while (medals.size() % COLUMNS != 0) {
            medals.add(new MemberPackageDetailDotPack());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the browse request added in onCreate, which was added with this same activity.
        RequestManager.getInstance().cancelAll(this);
        super.onDestroy();
    }
}
