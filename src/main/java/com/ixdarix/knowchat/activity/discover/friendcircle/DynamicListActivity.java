/*
 * Shows all posts of the member in the "memberID" extra. It builds a CurrentPageData holding the
 * logged-in and target member ids, and titles the page as the user's own or another member's by
 * comparing the two. On first creation it instantiates the list fragment by class name, with that
 * data as its "CurrentPageData" argument.
 */
package com.ixdarix.knowchat.activity.discover.friendcircle;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.newpack.entity.CurrentPageData;

/**
 * 某会员的全部动态（intent "memberID"），列表为 PersonHomeDynamicFragment
 */
public class DynamicListActivity extends BaseActivity {

    static final String DYNAMIC_LIST = "com.ixdarix.knowchat.group.person.fragment.PersonHomeDynamicFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        CurrentPageData pageData = new CurrentPageData();
        pageData.loginMemberId = UserManager.getMemberId();
        pageData.targetMemberId = getIntent().getStringExtra("memberID");
        // equals is called on the login id, so a missing target extra counts as another member's
        // page.
        boolean self = pageData.loginMemberId.equals(pageData.targetMemberId);
        ((TextView) findView(R.id.tvDynamicListTitle)).setText(self ? "我的动态" : "TA的动态");
        findView(R.id.ivDynamicListBack).setOnClickListener(v -> finish());
        // The list is added only on a fresh start, because after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            // 列表页按类名创建（参数同 PersonHomeDynamicFragment.newInstance），本页不依赖个人主页的实现
            Fragment list = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), DYNAMIC_LIST);
            Bundle args = new Bundle();
            args.putParcelable("CurrentPageData", pageData);
            list.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flDynamicList, list).commit();
        }
    }
}
