/*
 * Hosts the lower part of a member profile: a guard badge, an emotion-story child fragment and a
 * swipeable tab pager with its indicator. readArguments fixes the viewer and shown member ids and
 * the self flag. showPersonInfo, called with a profile query result, stores the lists, refreshes
 * the badge and stories, rebuilds the tab list and installs a new pager adapter and navigator.
 * TabPagerAdapter reads the shared tab and data lists, and its generation-based item ids make each
 * rebuild produce fresh pages.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.guardlist.GuarderLogoView;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.bean.EmotionStoryBean;
import com.ixdarix.knowchat.bean.PersonInfoTabBean;
import com.ixdarix.knowchat.common.manager.CallPermissionManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.MemberVideo;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.group.person.adapter.PersonTabNavigatorAdapter;
import com.ixdarix.knowchat.network.topack.PersonHomeInfoQueryToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 个人基本资料
 */
public class PersonInfoFragment extends BaseFragment {

    /**
     * Tab kinds stored in each PersonInfoTabBean; getItem compares against the literal values 0, 1
     * and 2, which match these.
     */
    private static final int TAB_DYNAMIC = 0;

    private static final int TAB_VIDEO = 1;

    private static final int TAB_GIFT = 2;

    MagicIndicator magicIndicator;

    private WrapContentHeightViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Bumped by each new TabPagerAdapter; the first adapter gets generation 1.
     */
    private long pagerGeneration;

    private PersonEmotionFragment emotionFragment;
    /**
     * 动态fragment
     */
    private PersonDynamicFragment dynamicFragment;
    /**
     * 视频、语音fragment
     */
    private PersonMemberVideoFragment videoFragment;
    /**
     * 礼物fragment
     */
    private GiftListFragment giftFragment;

    /**
     * 守护徽章
     */
    private RelativeLayout guardLayout;
    private GuarderLogoView guardLogo;

    /**
     * 当前用户ID
     */
    String myMemberId;
    /**
     * 对方id
     */
    String memberId;
    /**
     * 对方信息ID
     */
    private String targetMemberId;
    /**
     * 对方昵称
     */
    private String nickname;
    /**
     * 对方头像
     */
    private String iconImage;
    /**
     * 是否是自身，true是自己，false不是。
     */
    private boolean isSelf = false;

    /**
     * 数据
     */
    private List<PersonInfoTabBean> tabs = new ArrayList<>();
    private List<Dynamic> dynamics = new ArrayList<>();
    private List<MemberVideo> videos = new ArrayList<>();
    private List<Gift> gifts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_info;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void readArguments(Intent intent) {
        super.readArguments(intent);

        // myMemberId must be non-null, since equals is called on it; memberId comes from the
        // "memberID" intent extra, and a null there makes isSelf false.
        myMemberId = UserManager.getMemberId();
        memberId = intent.getStringExtra("memberID");

        isSelf = myMemberId.equals(memberId);
    }

    @Override
    protected void initData() {
        super.initData();

        registerAction(BroadcastActions.ACTION_PERSON_INFO);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        guardLayout = view.findViewById(R.id.rl_guard_root);
        guardLogo = view.findViewById(R.id.view_guard_logo);
        magicIndicator = view.findViewById(R.id.magic_indicator_person_info);
        viewPager = view.findViewById(R.id.vp_person_info);
        // A limit of 3 covers every tab this fragment adds, so built pages stay alive while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initChildFragments() {
        super.initChildFragments();
        // The emotion fragment is declared in the layout; showPersonInfo and showEmotionStories
        // dereference it, so they must run after this lookup.
        emotionFragment = (PersonEmotionFragment) getChildFragmentManager().findFragmentById(R.id.fragment_person_emotion);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        viewPager.addOnPageChangeListener(new PersonInfoPageChangeListener(this));
    }

    public void showPersonInfo(PersonHomeInfoQueryToPack pack) {
        dynamics = pack.getDynamicList();
        videos = pack.getMemberVideos();
        gifts = pack.getGifts();

        targetMemberId = pack.getMemberID();
        nickname = pack.getNickname();
        iconImage = pack.getIconImage3();

        // When guard is disabled, the badge keeps whatever state it had before.
        if (!UserManager.isGuardDisabled()) {
            // 更新守护信息
            updateGuard(pack);
        }

        emotionFragment.showEmotions(pack.getPrivateStorys());

        // The counts come as strings and are converted with NumberUtils.toInt before the tabs are
        // chosen.
        int dynamicSum = NumberUtils.toInt(pack.getDynamicSum());
        int giftSum = NumberUtils.toInt(pack.getRecievedGiftSum());
        // 填充tab
        tabs.clear();

        // On the own profile the dynamic tab is always added, and the gift tab only with a
        // positive count; for example, 5 gives "打赏（5）". For another member the dynamic tab needs a
        // positive count, and the gift tab is always added, titled plain "打赏" when the count is 0.
        if (isSelf) {// 自己
            tabs.add(new PersonInfoTabBean("动态", TAB_DYNAMIC));

            isSelfWithVip();

            if (giftSum > 0) {
                tabs.add(new PersonInfoTabBean("打赏（" + giftSum + "）", TAB_GIFT));
            }

        } else {
            if (dynamicSum > 0) {
                tabs.add(new PersonInfoTabBean("动态", TAB_DYNAMIC));
            }

            pack.getVideoSum();

            if (giftSum == 0) {
                tabs.add(new PersonInfoTabBean("打赏", TAB_GIFT));
            } else {
                tabs.add(new PersonInfoTabBean("打赏（" + giftSum + "）", TAB_GIFT));
            }
        }

        // A new adapter on every call; its fresh generation keeps the pager from reusing pages
        // built from the previous data.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        initTabs();
    }

    /**
     * 是否是自己，并且是VIP
     */
    public boolean isSelfWithVip() {
        return isSelf && UserManager.isVip();
    }

    private void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);

        // Titles are taken from the current tab list in order, so this must run after tabs is
        // rebuilt.
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            titles[i] = tabs.get(i).getTitle();
        }

        PersonTabNavigatorAdapter adapter = new PersonTabNavigatorAdapter(titles, 1.0F, 1.0F);
        adapter.setViewPager(viewPager);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, not before the first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new TabDividerDrawable(this));
        // Binding forwards pager scroll and selection to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public void updateGuard(PersonHomeInfoQueryToPack pack) {

        // The checks run in order. A gender whose guard is hidden wins over everything; then a
        // non-empty badge icon shows the badge; then the own profile shows it without an icon;
        // otherwise it is hidden.
        if (CallPermissionManager.isGuardHiddenFor(pack.getGender())) {// 该性别不显示守护

            guardLayout.setVisibility(View.GONE);

        } else if (pack.getGuardIconImage() != null && pack.getGuardIconImage().length() != 0) {// 有徽章图标时，显示徽章图标

            guardLayout.setVisibility(View.VISIBLE);
            guardLogo.setGuarderIconImage(pack.getGuardIconImage());

        } else if (isSelf) { // 自己无徽章时，也需显示

            guardLayout.setVisibility(View.VISIBLE);

        } else {// 他人无徽章时隐藏

            guardLayout.setVisibility(View.GONE);
        }

        // The click listener is attached in every case, including when the layout is hidden.
        guardLayout.setOnClickListener(new GuardClickListener(this));

    }

    public void showEmotionStories(final ArrayList<EmotionStoryBean> emotionStoryBeanArrayList) {
        emotionFragment.showEmotions(emotionStoryBeanArrayList);
    }

    class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        /**
         * Pre-increments the outer counter at construction, so each adapter instance keeps a
         * distinct generation.
         */
        private final long generation = ++pagerGeneration;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The generation goes in the high bits and the position in the low 16. For example,
         * generation 2 at position 1 gives 131073. Ids stay distinct across adapters while the
         * position is below 65536.
         */
        @Override
        public long getItemId(int position) {
            // Each adapter instance gets its own ids, so pages are rebuilt from the current tabs.
            return (generation << 16) | position;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Dispatches on the tab kind rather than the position, since tabs may be missing; for
            // example, another member with no dynamics has the gift tab at position 0. Each branch
            // copies its list into a new ArrayList for the child's factory and remembers the
            // created child, and an unknown kind returns null.
            int tab = tabs.get(position).getPosition();
            if (tab == 0) {
                ArrayList<Dynamic> dynamicList = new ArrayList<>();
                dynamicList.addAll(dynamics);
                dynamicFragment = PersonDynamicFragment.newInstance(dynamicList);
                return dynamicFragment;
            } else if (tab == 1) {
                ArrayList<MemberVideo> memberVideoList = new ArrayList<>();
                memberVideoList.addAll(videos);
                videoFragment = PersonMemberVideoFragment.newInstance(memberVideoList, targetMemberId, nickname);
                return videoFragment;
            } else if (tab == 2) {
                ArrayList<Gift> giftList = new ArrayList<>();
                giftList.addAll(gifts);
                giftFragment = GiftListFragment.newInstance(giftList, targetMemberId, nickname, iconImage);
                return giftFragment;
            } else {
                return null;
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }

}
