/*
 * Shows a preview grid of a member's posts on their profile, or a release prompt or nothing when
 * there are none. The post list arrives through the arguments bundle, while the member id comes
 * from the intent, which also sets isSelf. initView builds the two-column grid only when a list
 * was delivered and then calls updateVisibility. initListeners hooks the see-more link, the empty
 * prompt and item taps to separate listener classes, which read memberId from this fragment.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.provide.SpaceItemDecoration;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.group.person.adapter.PersonDynamicAdapter;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 个人主页--TA的动态Fragment
 */
public class PersonDynamicFragment extends BaseFragment {

    private LinearLayout rootLayout;//个人动态根布局
    private LinearLayout emptyLayout;//为无数据时显示
    private RecyclerView dynamicList;//动态列表
    private PersonDynamicAdapter dynamicAdapter;//Adapter
    private TextView seeMoreView;//查看更多
    /**
     * Read from the intent's memberID extra; the listeners pass it on to the list and detail
     * screens.
     */
    String memberId;//会员ID
    /**
     * True only when the logged-in id equals memberId, so a missing extra yields false.
     */
    private boolean isSelf;
    private ArrayList<Dynamic> dynamics;//动态列表数据
    private String myMemberId;
    private ImageRequestManager imageLoader;

    public PersonDynamicFragment() {
    }

    /**
     * The list is stored under "Dynamic", the key handleArguments reads back.
     */
    public static PersonDynamicFragment newInstance(ArrayList<Dynamic> dynamics) {
        PersonDynamicFragment personDynamicFragment = new PersonDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Dynamic", dynamics);
        personDynamicFragment.setArguments(bundle);
        return personDynamicFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.with(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        imageLoader.onStart();
    }

    @Override
    protected void handleIntent(Intent i) {
        super.handleIntent(i);
        myMemberId = UserManager.getMemberId();
        memberId = i.getStringExtra("memberID");
        isSelf = myMemberId.equals(memberId);
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // Without a bundle, dynamics stays null and initView builds no adapter.
        if (savedInstanceState != null) {
            dynamics = savedInstanceState.getParcelableArrayList("Dynamic");
        }
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        //根布局/无数据默认布局
        rootLayout = (LinearLayout) root.findViewById(R.id.ll_dynamic_root);
        emptyLayout = (LinearLayout) root.findViewById(R.id.ll_dynamic_empty);

        //查看更多
        seeMoreView = (TextView) root.findViewById(R.id.tv_see_more);
        // setFlags replaces every paint flag, so anti-aliasing is turned back on in the next line
        // after the underline is set.
        seeMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        seeMoreView.getPaint().setAntiAlias(true);

        //动态列表
        dynamicList = (RecyclerView) root.findViewById(R.id.recycler_view_dynamic);
        dynamicList.setLayoutManager(new GridLayoutManager(getActivity(), 2/**列数*/, GridLayoutManager.VERTICAL, false));
        dynamicList.setFocusableInTouchMode(false);
        // The adapter, spacing and visibility are set up only when a list was delivered; with
        // null, the grid has no adapter and updateVisibility is not run here.
        if (dynamics != null) {
            dynamicAdapter = new PersonDynamicAdapter(getActivity(), imageLoader, dynamics);
            dynamicList.setAdapter(dynamicAdapter);
            dynamicList.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(getActivity(), 1.0F), dynamicAdapter));
            // Relies on isSelf from handleIntent and on the views found above.
            updateVisibility();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //查看更多
        seeMoreView.setOnClickListener(new DynamicMoreClickListener(this));
        emptyLayout.setOnClickListener(new DynamicReleaseClickListener(this));

        // Item taps are wired only when initView created an adapter.
        if (dynamicAdapter != null) {
            dynamicAdapter.setOnItemClickListener(new PersonDynamicItemClickListener(this));
        }
    }

    /**
     * Needs a non-null dynamics and views from initView. On one's own profile the section is
     * always shown, with the release prompt replacing the grid and link when the list is empty.
     * For other members an empty list hides the whole section: 0 posts sets rootLayout GONE, while
     * 3 posts show the grid and the link.
     */
    public void updateVisibility() {
        if (isSelf) {
            rootLayout.setVisibility(View.VISIBLE);
            if (dynamics.size() > 0) { //有动态数据
                dynamicList.setVisibility(View.VISIBLE);
                seeMoreView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                dynamicList.setVisibility(View.GONE);
                seeMoreView.setVisibility(View.GONE);
            }
        } else {
            if (dynamics.size() > 0) { //有动态数据
                rootLayout.setVisibility(View.VISIBLE);
                dynamicList.setVisibility(View.VISIBLE);
                seeMoreView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_dynamic;
    }

    @Override
    public void onStop() {
        super.onStop();
        imageLoader.onStop();
    }
}
