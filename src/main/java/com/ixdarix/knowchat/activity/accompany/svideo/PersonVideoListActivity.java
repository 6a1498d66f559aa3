/*
 * Hosts one member's video list. start packs the nickname and member id into the intent, and
 * onCreate titles the page with the nickname and adds a MemberVideoFragment for that member id
 * into the page container.
 */
package com.ixdarix.knowchat.activity.accompany.svideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.group.person.fragment.MemberVideoFragment;

/**
 * 某会员的全部小视频，列表为 MemberVideoFragment
 */
public class PersonVideoListActivity extends BaseActivity {

    public static void start(Context context, String nickName, String memberId) {
        Intent intent = new Intent(context, PersonVideoListActivity.class);
        intent.putExtra("NickName", nickName);
        intent.putExtra("MemberID", memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_video_list);
        ((TextView) findView(R.id.tvPersonVideoTitle)).setText(getIntent().getStringExtra("NickName") + "的视频");
        findView(R.id.ivPersonVideoBack).setOnClickListener(v -> finish());
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second list on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flPersonVideoList,
                    MemberVideoFragment.newInstance(getIntent().getStringExtra("MemberID"))).commit();
        }
    }
}
