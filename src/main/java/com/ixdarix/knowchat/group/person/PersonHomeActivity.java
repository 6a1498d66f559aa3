/*
 * Opens a person's home page: start packs the member ID and entry type into the intent, and
 * onCreate places a PersonHomeFragment in the container.
 */
package com.ixdarix.knowchat.group.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;

/**
 * 个人主页：承载 PersonHomeFragment。memberID 为要看的会员（空为本人），key_enter_type 为来源页
 * （1 聊场、2 私信、3 动态、9 私人订制、10 聊场推荐等，见 PersonHomeFragment.reportCallPageSource）
 */
public class PersonHomeActivity extends BaseActivity {

    public static final String EXTRA_MEMBER_ID = "memberID";
    public static final String EXTRA_ENTER_TYPE = "key_enter_type";

    public static void start(Context context, String memberId) {
        // Callers that give no source get entry type 0.
        start(context, memberId, 0);
    }

    public static void start(Context context, String memberId, int enterType) {
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtra(EXTRA_MEMBER_ID, memberId);
        intent.putExtra(EXTRA_ENTER_TYPE, enterType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_home);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and a replace would build a new one. commitNow makes the fragment
        // present before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_person_home, PersonHomeFragment.newInstance())
                    .commitNow();
        }
    }
}
