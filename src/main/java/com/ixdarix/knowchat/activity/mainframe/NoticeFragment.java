/*
 * Hosts the notice screen: a top icon menu, a three-tab ViewPager (messages, call records,
 * intimacy) with a MagicIndicator title bar, and a float-window image. Views are found in
 * initViews, listeners attached in bindListeners, and EventBus is registered last and unregistered
 * in onDestroy. A broadcast updates the main-tab and per-tab red dots from NoticeCountManager, a
 * sticky LoginEvent loads the float window, and a NoticeTabEvent switches tabs. Helper classes in
 * this package read the package-private fields context, floatWindowView, floatWindowUrl and
 * titleAdapter directly.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.NoticeCallRecordFragment;
import com.ixdarix.knowchat.activity.notice.NoticeIntimacyFragment;
import com.ixdarix.knowchat.activity.notice.NoticeLobbyFragment;
import com.ixdarix.knowchat.adapter.LocalMenuAdapter;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.adapter.TabTitleAdapter;
import com.ixdarix.knowchat.common.manager.ImmersionManager;
import com.ixdarix.knowchat.common.manager.NoticeCountManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.event.LoginEvent;
import com.ixdarix.knowchat.event.NoticeTabEvent;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息模块
 */
public class NoticeFragment extends BaseFragment {

    /**
     * Tag used for this page's network requests; onStop cancels every request carrying it.
     */
    public static final String PAGE_TAG = "NoticeFragment";

    /** 动态 */
    public static final int MENU_DYNAMIC_ID = 1001;
    /** 通讯录 */
    private static final int MENU_CONTACTS_ID = 1002;

    /** 消息页 */
    private static final int TAB_MESSAGE = 0;
    /** 通话 */
    public static final int TAB_CALL_RECORD = 1;
    /** 亲密 */
    public static final int TAB_INTIMATE = 2;

    /**
     * Spacer whose height is fitted to the status bar in adjustStatusBar.
     */
    private View noticeBarHolder;
    private RecyclerView topMenuView;
    private ViewPager viewPager;
    private ImageView intimacyAnswerView;
    /**
     * Package-private so FloatImageLoadListener can resize it after the image loads.
     */
    ImageView floatWindowView;

    /**
     * Tab order here must match the TAB_* indices, and its length sets the page count.
     */
    private String[] tabTitles = {"消息", "通话", "亲密"};
    private NoticeLobbyFragment messageFragment;
    private NoticeCallRecordFragment callRecordFragment;
    private NoticeIntimacyFragment intimacyFragment;
    private NoticePagerAdapter pagerAdapter;

    /**
     * Host activity, set in initViews and read by helper classes for Glide, clipboard and dp
     * conversion.
     */
    Context context;
    /**
     * Link copied on float-window click; set only when the float window is not closed, so it can
     * stay null.
     */
    String floatWindowUrl;

    /**
     * Set in initMagicIndicator; red dots are looked up from it by tab index.
     */
    TabTitleAdapter titleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mainframe_notice_fragment;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        context = getActivity();

        noticeBarHolder = contentView.findViewById(R.id.view_notice_bar_holder);
        topMenuView = (RecyclerView) contentView.findViewById(R.id.rv_notice_top_menu);
        // initTopMenu needs topMenuView, so it runs only after the lookup above.
        initTopMenu();
        floatWindowView = (ImageView) contentView.findViewById(R.id.iv_float_window);
        intimacyAnswerView = (ImageView) contentView.findViewById(R.id.iv_intimacy_answer);
        viewPager = (ViewPager) contentView.findViewById(R.id.vpNotice);
        // A limit of 3 with three pages keeps every tab's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new NoticePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The indicator binds to viewPager, so the pager and its adapter must exist first.
        initMagicIndicator(contentView);
        initFragments();
        // The sticky LoginEvent arrives at once, so the float window view must be found first.
        EventBus.getDefault().register(this);
    }

    /**
     * Each child fragment is created once and reused, and the pager adapter hands out these same
     * instances.
     */
    private void initFragments() {
        if (messageFragment == null) {
            messageFragment = new NoticeLobbyFragment();
        }
        if (callRecordFragment == null) {
            callRecordFragment = new NoticeCallRecordFragment();
        }
        if (intimacyFragment == null) {
            intimacyFragment = NoticeIntimacyFragment.newInstance();
        }
    }

    @Override
    protected void adjustStatusBar() {
        super.adjustStatusBar();
        // Pushes the bar holder below the status bar, which isStatusBarTransparent leaves
        // see-through.
        ImmersionManager.fitStatusBarHeight(noticeBarHolder);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Each click on the float window passes floatWindowUrl to ClipboardUtils.handle when it is
        // non-empty.
        AppContainer.clicks(floatWindowView).subscribe(new FloatWindowClickHandler(this));
        AppContainer.clicks(intimacyAnswerView).subscribe(new IntimacyAnswerClickHandler(this));

        viewPager.addOnPageChangeListener(new NoticePageChangeListener(this));
    }

    @Override
    protected void registerReceiver() {
        super.registerReceiver();
        // Registers for the red-dot broadcast handled in onReceive.
        addReceiverAction(BroadcastActions.noticeRedDotAction);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (BroadcastActions.noticeRedDotAction.equals(action)) {
            // The show_red_dot extra defaults to false, which picks the second branch and its
            // different second argument to setTabRedDot.
            if (intent.getBooleanExtra("show_red_dot", false)) {
                ((MainFrameActivity) getActivity()).setTabRedDot(102, 0);
            } else {
                ((MainFrameActivity) getActivity()).setTabRedDot(102, 4);
            }

            // 1 and 2 here equal TAB_CALL_RECORD and TAB_INTIMATE; the current tab is skipped
            // because NoticePageChangeListener hides its dot when selected.
            if (viewPager.getCurrentItem() != 1) {
                if (NoticeCountManager.getInstance().hasCallRecordUnread()) {
                    titleAdapter.getRedDotView(TAB_CALL_RECORD).setVisibility(View.VISIBLE);
                } else {
                    titleAdapter.getRedDotView(TAB_CALL_RECORD).setVisibility(View.GONE);
                }
            }

            if (viewPager.getCurrentItem() != 2) {
                if (NoticeCountManager.getInstance().hasIntimacyUnread()) {
                    titleAdapter.getRedDotView(TAB_INTIMATE).setVisibility(View.VISIBLE);
                } else {
                    titleAdapter.getRedDotView(TAB_INTIMATE).setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Sticky, so the last posted LoginEvent is delivered right at register time on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent event) {
        // A null or logged-out event leaves the float window as it is.
        if (event == null || !event.isLogin()) {
            return;
        }
        refreshFloatWindow();
    }

    private void refreshFloatWindow() {
        String floatWindowPicture = UserManager.getFloatWindowPicture();
        // When a picture exists, the URL and visibility are set only if the window is not closed,
        // yet the image still loads into the view either way.
        if (StringUtils.isNotEmpty(floatWindowPicture)) {
            if (!UserManager.isFloatWindowClosed()) {
                floatWindowUrl = UserManager.getNoticeFloatLink();
                floatWindowView.setVisibility(View.VISIBLE);
            }
            // Glide.with rejects a destroyed activity, so loading is skipped when the host is
            // finishing or gone.
            if (!isActivityDead((Activity) context)) {
                Glide.with(context).load(floatWindowPicture).listener(new FloatImageLoadListener(this)).into(floatWindowView);
            }
        } else {
            // An empty picture hides the view regardless of the closed flag.
            floatWindowView.setVisibility(View.GONE);
        }
    }

    public static boolean isActivityDead(Activity activity) {
        // True for a null activity, one that is finishing, or one already destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private void initTopMenu() {
        topMenuView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        List<LocalMenuAdapter.MenuItem> topMenuItems = new ArrayList<>();
        // Labels are empty, so the menu shows icons only, in this order: dynamic then contacts.
        topMenuItems.add(new LocalMenuAdapter.MenuItem(MENU_DYNAMIC_ID, R.drawable.ic_news_btn_dynamic, ""));
        topMenuItems.add(new LocalMenuAdapter.MenuItem(MENU_CONTACTS_ID, R.drawable.ic_news_btn_contacts, ""));

        LocalMenuAdapter menuAdapter = new LocalMenuAdapter();
        menuAdapter.setNewData(topMenuItems);
        topMenuView.setAdapter(menuAdapter);
        // Item ids decide the target screen in MenuItemClickListener.
        menuAdapter.setOnItemClickListener(new MenuItemClickListener(this));
    }

    private void initMagicIndicator(View contentView) {
        MagicIndicator noticeMagicIndicator = (MagicIndicator) contentView.findViewById(R.id.noticeMagicIndicator);
        CommonNavigator noticeCommonNavigator = new CommonNavigator(getActivity());
        // The adapter gets the pager so it can react to title taps.
        titleAdapter = new TabTitleAdapter(tabTitles, 1.4f, 1.0f);
        titleAdapter.setViewPager(viewPager);
        noticeCommonNavigator.setAdapter(titleAdapter);
        noticeMagicIndicator.setNavigator(noticeCommonNavigator);

        LinearLayout titleContainer = noticeCommonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // SHOW_DIVIDER_MIDDLE puts a divider only between titles, sized by TitleDividerDrawable's
        // 20dp width.
        titleContainer.setDividerDrawable(new TitleDividerDrawable(this));

        // Keeps the indicator in step with pager scroll and selection.
        ViewPagerHelper.bind(noticeMagicIndicator, viewPager);
    }

    /** ViewPager adapter */
    class NoticePagerAdapter extends FragmentPagerAdapter {

        public NoticePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows tabTitles, so adding a title needs a matching branch in
            // getItem.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached child, creating it if initFragments has not run; an index outside
            // 0 to 2 yields null.
            if (position == TAB_MESSAGE) {
                if (messageFragment == null) {
                    messageFragment = new NoticeLobbyFragment();
                }
                return messageFragment;
            } else if (position == TAB_CALL_RECORD) {
                if (callRecordFragment == null) {
                    callRecordFragment = new NoticeCallRecordFragment();
                }
                return callRecordFragment;
            } else if (position == TAB_INTIMATE) {
                if (intimacyFragment == null) {
                    intimacyFragment = NoticeIntimacyFragment.newInstance();
                }
                return intimacyFragment;
            }
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeTabEvent event) {
        // The length check guards TAB_INTIMATE, index 2, before any switch.
        if (tabTitles.length > 2) {
            // Any target other than the two named strings, including null, falls back to the
            // message tab.
            if ("GoCallRecord".equals(event.getTarget())) {
                viewPager.setCurrentItem(TAB_CALL_RECORD);
            } else if ("GoIntimate".equals(event.getTarget())) {
                viewPager.setCurrentItem(TAB_INTIMATE);
            } else {
                viewPager.setCurrentItem(TAB_MESSAGE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the visible transition is handled; messageFragment receives the change from this
        // method, and the notice state is set to false.
        if (!hidden) {
            if (messageFragment != null) {
                messageFragment.onHiddenChanged(hidden);
            }
            NoticeCountManager.getInstance().setNoticeState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // callRecordFragment was created in initFragments, so it is non-null here. On the
        // call-record tab this also clears its unread count.
        if (viewPager.getCurrentItem() == TAB_CALL_RECORD){
            callRecordFragment.setUserVisibleHint(true);
            NoticeCountManager.getInstance().clearCallRecordUnread();
        } else if (viewPager.getCurrentItem() == TAB_INTIMATE) {
            NoticeCountManager.getInstance().setNoticeState(true);
        } else {
            NoticeCountManager.getInstance().setNoticeState(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping drops in-flight requests tagged PAGE_TAG so replies do not arrive for a stopped
        // page.
        RequestManager.getInstance().cancelAll(PAGE_TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initViews.
        EventBus.getDefault().unregister(this);
    }


}
