/*
 * Shows a four-tab relationship screen (intimacy, friends, attention, fans). Each tab is a child
 * fragment stacked in one container, and tabs are switched by hiding the other three and showing
 * the chosen one. Each tab also has a count label filled from a POST request whose response
 * listener writes straight into the package-private count TextViews. Counts are reloaded on
 * resume, whenever the fragment becomes visible to the user, on every tab change and when a
 * relation-type broadcast arrives. initViews must find the views before initFragments and
 * selectTab run, because selectTab recolors those views and hides or shows those fragments.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.NoticeCountManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.group.notice.contact.ContactListFragment;
import com.ixdarix.knowchat.network.newpack.onpack.RelationCountBrowseOnPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.StringUtils;

public class NoticeRelationFragment extends BaseFragment {

    /**
     * Tab indices stored in currentTab; selectTab's switch handles only these four values.
     */
    private static final int TAB_INTIMACY = 0;

    private static final int TAB_FRIEND = 1;

    private static final int TAB_ATTENTION = 2;

    private static final int TAB_FANS = 3;

    /**
     * The tags let initFragments find child fragments the manager restored after recreation,
     * instead of adding duplicates.
     */
    private static final String TAG_INTIMACY = "relation_intimacy";

    private static final String TAG_FRIEND = "relation_friend";

    private static final String TAG_ATTENTION = "relation_attention";

    private static final String TAG_FANS = "relation_fans";

    private TextView tvIntimacy;

    private TextView tvFriend;

    private TextView tvAttention;

    private TextView tvFans;

    /**
     * The count views are package-private because RelationCountResponseListener sets their text
     * directly.
     */
    TextView tvIntimacyNum;

    TextView tvFriendNum;

    TextView tvAttentionNum;

    TextView tvFansNum;

    /**
     * Starts at 0, which equals TAB_INTIMACY; initViews also selects that tab explicitly.
     */
    private int currentTab;

    private LinearLayout llTabIntimacy;

    private LinearLayout llTabFriend;

    private LinearLayout llTabAttention;

    private LinearLayout llTabFans;

    private NoticeIntimacyFragment intimacyFragment;

    private ContactListFragment friendFragment;

    private ContactListFragment attentionFragment;

    private ContactListFragment fansFragment;

    /**
     * 获取实例
     *
     * @return NoticeRelationFragment
     */
    public static NoticeRelationFragment newInstance() {
        NoticeRelationFragment fragment = new NoticeRelationFragment();
        // The arguments Bundle is left empty.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_relation;
    }

    @Override
    protected boolean shouldLoadLazily() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        llTabIntimacy = view.findViewById(R.id.ll_tab_intimacy);
        llTabFriend = view.findViewById(R.id.ll_tab_friend);
        llTabAttention = view.findViewById(R.id.ll_tab_attention);
        llTabFans = view.findViewById(R.id.ll_tab_fans);

        tvIntimacy = view.findViewById(R.id.tv_intimacy);
        tvIntimacyNum = view.findViewById(R.id.tv_intimacy_num);
        tvFriend = view.findViewById(R.id.tv_friend);
        tvFriendNum = view.findViewById(R.id.tv_friend_num);
        tvAttention = view.findViewById(R.id.tv_attention);
        tvAttentionNum = view.findViewById(R.id.tv_attention_num);
        tvFans = view.findViewById(R.id.tv_fans);
        tvFansNum = view.findViewById(R.id.tv_fans_num);

        // Fragments must exist before selectTab, which hides and shows them; null ones would be
        // skipped and the container left blank.
        initFragments(); // 初始化多个Fragment

        // This also sends the first count request.
        selectTab(TAB_INTIMACY); // 默认选中"亲密好友"
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so counts changed elsewhere show when the user returns.
        loadRelationCount();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // 可见时才去加载
            loadRelationCount();

            // Becoming visible clears both the relation and contact badge counts to zero.
            NoticeCountManager.getInstance().setRelationBadgeCount(0);
            NoticeCountManager.getInstance().setContactBadgeCount(0);
        }
    }


    // 查询关系的数量
    private void loadRelationCount() {
        // Builds the request from the current member ID. The pack's XML becomes the POST body, and
        // results go to the two listener classes, which hold this fragment.
        RelationCountBrowseOnPack to = new RelationCountBrowseOnPack();
        to.setMemberID(UserManager.getMemberID());
        SessionKeyRequest request = new SessionKeyRequest(
                Request.Method.POST,
                to.getRelationCountBrowseUrl(),
                new RelationCountResponseListener(this),
                new RelationCountErrorListener(this));
        request.setBody(to.getXml());
        // Each trigger sends its own request; responses overwrite the labels in arrival order, so
        // the last to arrive wins.
        RequestManager.getInstance().add(request);
    }


    /**
     * Writes a count to a label, showing "0" for a null or empty count; a null TextView, as before
     * initViews, is skipped.
     */
    void setCountText(TextView textView, String count) {
        if (textView != null) {
            if (StringUtils.isNotEmpty(count)) {
                textView.setText(count);
            } else {
                textView.setText("0");
            }
        }
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Tapping the already-selected tab only records the click, so it neither reloads counts
        // nor builds a transaction; the other three tabs follow the same pattern.
        llTabIntimacy.setOnClickListener((View v) -> {
            if (currentTab == TAB_INTIMACY) {  // 如果当前Tab已经选中
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            selectTab(TAB_INTIMACY);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llTabFriend.setOnClickListener((View v) -> {
            if (currentTab == TAB_FRIEND) {  // 如果当前Tab已经选中
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            selectTab(TAB_FRIEND);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llTabAttention.setOnClickListener((View v) -> {
            if (currentTab == TAB_ATTENTION) {  // 如果当前Tab已经选中
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            selectTab(TAB_ATTENTION);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llTabFans.setOnClickListener((View v) -> {
            if (currentTab == TAB_FANS) {  // 如果当前Tab已经选中
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            selectTab(TAB_FANS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initFragments() {
        // All four fragments are queued in one transaction and committed together.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // The field is checked first, then the manager by tag, and only then is a new instance
        // made, so after recreation the restored fragment is reused.
        if (intimacyFragment == null) {
            intimacyFragment = (NoticeIntimacyFragment) getChildFragmentManager().findFragmentByTag(TAG_INTIMACY);
        }
        if (intimacyFragment == null) {
            intimacyFragment = NoticeIntimacyFragment.newInstance();
        }
        // isAdded guards against adding the same fragment to the container twice, which the
        // fragment manager rejects.
        if (!intimacyFragment.isAdded()) {
            ft.add(R.id.fl_notice_relation_container, intimacyFragment, TAG_INTIMACY);
        }

        if (friendFragment == null) {
            friendFragment = (ContactListFragment) getChildFragmentManager().findFragmentByTag(TAG_FRIEND);
        }
        if (friendFragment == null) {
            // Each contact list gets its own integer argument; the same class backs the friends,
            // attention and fans tabs.
            friendFragment = ContactListFragment.newInstance(3);
        }
        if (!friendFragment.isAdded()) {
            ft.add(R.id.fl_notice_relation_container, friendFragment, TAG_FRIEND);
        }

        if (attentionFragment == null) {
            attentionFragment = (ContactListFragment) getChildFragmentManager().findFragmentByTag(TAG_ATTENTION);
        }
        if (attentionFragment == null) {
            attentionFragment = ContactListFragment.newInstance(1);
        }
        if (!attentionFragment.isAdded()) {
            ft.add(R.id.fl_notice_relation_container, attentionFragment, TAG_ATTENTION);
        }

        if (fansFragment == null) {
            fansFragment = (ContactListFragment) getChildFragmentManager().findFragmentByTag(TAG_FANS);
        }
        if (fansFragment == null) {
            fansFragment = ContactListFragment.newInstance(2);
        }
        if (!fansFragment.isAdded()) {
            ft.add(R.id.fl_notice_relation_container, fansFragment, TAG_FANS);
        }

        // Plain commit, unlike selectTab's commitAllowingStateLoss, throws if called after the
        // state is saved; here it runs from initViews.
        ft.commit();
    }

    private void selectTab(int tabPosition) {
        // currentTab is set first, so the click guards see the new tab even though the transaction
        // commits asynchronously.
        this.currentTab = tabPosition;

        // Every tab switch also refreshes all four counts.
        loadRelationCount();

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Each case resets all eight labels, highlights the chosen tab's name and count, hides the
        // other three fragments and shows the chosen one. An unknown index changes only currentTab
        // and commits an empty transaction.
        switch (tabPosition) {
            case TAB_INTIMACY:

                resetTabStyles();
                highlightText(tvIntimacy);
                highlightText(tvIntimacyNum);

                hideFragment(ft, friendFragment);
                hideFragment(ft, attentionFragment);
                hideFragment(ft, fansFragment);
                showFragment(ft, intimacyFragment);
                break;
            case TAB_FRIEND:

                resetTabStyles();
                highlightText(tvFriend);
                highlightText(tvFriendNum);

                hideFragment(ft, intimacyFragment);
                hideFragment(ft, attentionFragment);
                hideFragment(ft, fansFragment);
                showFragment(ft, friendFragment);
                break;
            case TAB_ATTENTION:

                resetTabStyles();
                highlightText(tvAttention);
                highlightText(tvAttentionNum);

                hideFragment(ft, friendFragment);
                hideFragment(ft, intimacyFragment);
                hideFragment(ft, fansFragment);
                showFragment(ft, attentionFragment);
                break;
            case TAB_FANS:

                resetTabStyles();
                highlightText(tvFans);
                highlightText(tvFansNum);

                hideFragment(ft, friendFragment);
                hideFragment(ft, attentionFragment);
                hideFragment(ft, intimacyFragment);
                showFragment(ft, fansFragment);
                break;
        }
        // commitAllowingStateLoss lets a switch proceed even after the state is saved; a change
        // made then may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void resetTabStyles() {
        // 重置所有Tab中的TextView颜色
        resetText(tvIntimacy);
        resetText(tvIntimacyNum);
        resetText(tvFriend);
        resetText(tvFriendNum);
        resetText(tvAttention);
        resetText(tvAttentionNum);
        resetText(tvFans);
        resetText(tvFansNum);
    }

    // 设置TextView为高亮颜色
    private void highlightText(TextView textView) {
        if (textView != null) {
            // Both color helpers do nothing for a null view.
            textView.setTextColor(getResources().getColor(R.color.base_text_color_high_light));
        }
    }

    // 重置TextView的颜色
    private void resetText(TextView textView) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.base_text_color));
        }
    }

    // 显示Fragment
    private void showFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            // Show and hide only queue operations on the given transaction; nothing changes until
            // it commits, and null fragments are skipped.
            ft.show(fragment);
        }
    }

    // 隐藏Fragment
    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Override
    protected void registerActions() {
        super.registerActions();
        // Registers for the relation-type-change broadcast, which onReceive answers by reloading
        // counts.
        addReceiverAction(BroadcastActions.changeRelationTypeAction);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (BroadcastActions.changeRelationTypeAction.equals(action)) {
            loadRelationCount();
        }
    }
}
