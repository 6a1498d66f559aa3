/*
 * Hosts the four bottom tabs. Each tab's fragment is created on first selection, tagged
 * "main_tab_N", and afterwards shown or hidden rather than recreated; onCreate selects tab 1. For
 * non-visitors, onCreate also requests memo names, taskbar config and float windows, runs the
 * device check unless already done, posts post-login init to the main-thread handler and connects
 * the heartbeat. onDestroy cancels this activity's requests and disconnects the heartbeat. Colours
 * in the taskbar colour lists override the tab text colour on each selectTab call.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.NotificationHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.group.remarkname.MemoNameCache;
import com.ixdarix.knowchat.manager.HeartBeatManager;
import com.ixdarix.knowchat.network.topack.FloatWinowQueryToPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部四个标签（首页、动态、消息、我的），每个标签一个页面
 */
public class MainFrameActivity extends FragmentActivity {

    /**
     * Currently selected tab, from 1 to 4 once onCreate has run; the initial 0 matches no tab.
     */
    int currentTab = 0;
    ImageView ivFirstTab;
    /**
     * tabIcons and tabTexts line up by index with tabFragments: index i is tab i + 1.
     */
    ImageView[] tabIcons;
    TextView[] tabTexts;
    View messageBadgeView;
    View newsBadgeView;
    MainFrameHandler handler;
    /**
     * Index i holds tab i + 1. Each slot stays null until that fragment is found by tag or
     * created.
     */
    private final Fragment[] tabFragments = new Fragment[4];
    Context context;
    TextView tvFirstTab;
    TextView tvSecondTab;
    TextView tvThirdTab;
    TextView tvFourthTab;
    /** 任务栏配置：各标签的选中/未选中图片和文字颜色，按标签顺序 */
    List<String> taskbarImages = new ArrayList<>();
    List<String> taskbarGreyImages = new ArrayList<>();
    /**
     * Each non-empty entry is passed to Color.parseColor, so it must be a colour string such as
     * "#FF3366".
     */
    List<String> unselectedTabColors = new ArrayList<>();
    List<String> selectedTabColors = new ArrayList<>();
    /** 备注名缓存 */
    MemoNameCache memoNameCache = new MemoNameCache();
    /** 本次登录已校验过设备状态 */
    boolean deviceChecked = false;
    /** 浮窗配置已加载 */
    boolean floatWindowsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_frame);
        context = this;
        // Bound to the main looper, so posted runnables such as PostLoginInitRunnable run on the
        // UI thread.
        handler = new MainFrameHandler(this, Looper.getMainLooper());
        ivFirstTab = (ImageView) findViewById(R.id.iv_first_tab);
        tabIcons = new ImageView[]{ivFirstTab, (ImageView) findViewById(R.id.iv_second_tab),
                (ImageView) findViewById(R.id.iv_third_tab), (ImageView) findViewById(R.id.iv_fourth_tab)};
        tabTexts = new TextView[]{(TextView) findViewById(R.id.tv_first_tab), (TextView) findViewById(R.id.tv_second_tab),
                (TextView) findViewById(R.id.tv_third_tab), (TextView) findViewById(R.id.tv_fourth_tab)};
        // Named aliases of the tabTexts entries; they are the same TextView objects.
        tvFirstTab = tabTexts[0];
        tvSecondTab = tabTexts[1];
        tvThirdTab = tabTexts[2];
        tvFourthTab = tabTexts[3];
        messageBadgeView = findViewById(R.id.v_message_badge);
        newsBadgeView = findViewById(R.id.v_news_badge);
        // Tab 1 gets its own TabClickListener, while tabs 2 to 4 share TabSwitchListener, each
        // with its tab number.
        findViewById(R.id.ll_first_tab).setOnClickListener(new TabClickListener(this));
        findViewById(R.id.ll_second_tab).setOnClickListener(new TabSwitchListener(this, 2));
        findViewById(R.id.ll_third_tab).setOnClickListener(new TabSwitchListener(this, 3));
        findViewById(R.id.ll_fourth_tab).setOnClickListener(new TabSwitchListener(this, 4));
        // Must come after tabIcons and tabTexts are filled, because selectTab writes to both.
        selectTab(1);
        View callNoticeGuide = findViewById(R.id.tv_main_call_notice_guide);
        callNoticeGuide.setOnClickListener(new PlpLaunchClickListener(this));
        // 通知或来电通知渠道未开启时显示开启引导
        if (!NotificationHelper.getInstance().isChannelEnabled(NotificationHelper.INCOMING_CHANNEL_ID)) {
            callNoticeGuide.setVisibility(View.VISIBLE);
        }
        loadStartupData();
    }

    /** 登录后的后台同步：备注名、任务栏、浮窗、设备校验、初始化和心跳连接 */
    private void loadStartupData() {
        // Visitors skip all of the login-only work below, including the heartbeat connection.
        if (UserManager.isVisitor()) {
            return;
        }
        // The three requests are independent and each is registered with this activity, which
        // onDestroy passes to cancelAll.
        SessionKeyRequest memoRequest = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get("MemoNameBrowse"),
                new MemoNameResponseListener(this), new MemoNameErrorListener(this));
        memoRequest.setBody(memberXml("MemoNameBrowseOnPack"));
        RequestManager.getInstance().add(memoRequest, this);
        SessionKeyRequest taskbarRequest = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get("BottomTaskbarConfigBrowse"),
                new TaskbarConfigResponseListener(this), new TaskbarConfigErrorListener(this));
        taskbarRequest.setBody(memberXml("BottomTaskbarConfigBrowseOnPack"));
        RequestManager.getInstance().add(taskbarRequest, this);
        // One FloatWindowQueryListener serves as both the success and the error listener.
        FloatWindowQueryListener floatListener = new FloatWindowQueryListener(this, FloatWinowQueryToPack.class, "FloatWinowQuery");
        SessionKeyRequest floatRequest = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get("FloatWinowQuery"),
                floatListener, floatListener);
        floatRequest.setBody(memberXml("FloatWinowQueryOnPack"));
        RequestManager.getInstance().add(floatRequest, this);
        // Runs the device check with the saved "sm_did_key" value unless deviceChecked is already
        // true.
        if (!deviceChecked) {
            new DeviceCheckCallback(this).onResult(PreferenceHelper.getString("sm_did_key"));
        }
        // Posted instead of run inline, so the init runs after onCreate returns.
        handler.post(new PostLoginInitRunnable(this));
        HeartBeatManager.getInstance().connect();
    }

    /**
     * Wraps the member ID in a one-element XML body. Example: root "A" and member 42 give the
     * declaration followed by <A><MemberID>42</MemberID></A>.
     */
    private static String memberXml(String root) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><" + root + "><MemberID>" + UserManager.getMemberId()
                + "</MemberID></" + root + ">";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancelAll(this);
        // 主界面关闭（退出登录）时断开心跳，下次登录以新的会员重连
        HeartBeatManager.getInstance().disconnect();
    }

    /** 浮窗配置已返回 */
    void onFloatWindowsLoaded() {
        floatWindowsLoaded = true;
    }

    /** tab 为 1 到 4；只创建一次页面，之后显示或隐藏 */
    void selectTab(int tab) {
        // A single transaction hides every other known tab and shows or adds the chosen one, so
        // the switch is applied in one commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i] == null) {
                // After recreation, fragments restored by the FragmentManager are found again by
                // tag, so they are reused instead of added a second time.
                tabFragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + (i + 1));
            }
            if (tabFragments[i] != null && i != tab - 1) {
                transaction.hide(tabFragments[i]);
            }
        }
        // A tab outside 1 to 4 throws ArrayIndexOutOfBoundsException here.
        Fragment fragment = tabFragments[tab - 1];
        if (fragment == null) {
            fragment = createTabFragment(tab);
            tabFragments[tab - 1] = fragment;
            if (fragment != null) {
                transaction.add(R.id.fl_main_frame_container, fragment, "main_tab_" + tab);
            }
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though the change may be lost on restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i].setSelected(i == tab - 1);
            tabTexts[i].setSelected(i == tab - 1);
            // 服务器配置了文字颜色时按配置显示
            List<String> colors = i == tab - 1 ? selectedTabColors : unselectedTabColors;
            // The colour is applied only when the list has a non-empty entry at this index;
            // otherwise the text colour is left as it was. Example: selected colours ["#FF0000"]
            // with tab 2 chosen has no entry at index 1, so tab 2 keeps its current colour.
            if (colors.size() > i && StringUtils.isNotEmpty(colors.get(i))) {
                tabTexts[i].setTextColor(Color.parseColor(colors.get(i)));
            }
        }
        // Recorded after the switch so TabSwitchListener can skip reselecting the tab that is
        // already shown.
        currentTab = tab;
    }

    /**
     * Maps tab numbers 1 to 4 to new fragments; any other number gives null.
     */
    private Fragment createTabFragment(int tab) {
        if (tab == 1) {
            return HomePageFragment.newInstance();
        }
        if (tab == 2) {
            return DynamicFragment.newInstance();
        }
        if (tab == 3) {
            return new NoticeFragment();
        }
        if (tab == 4) {
            return new MineFragment();
        }
        return null;
    }

    /** 标签红点：tabId 102 为消息标签，visibility 为 View.VISIBLE / View.INVISIBLE */
    void setTabRedDot(int tabId, int visibility) {
        // Only tab ID 102 is handled; any other ID is ignored.
        if (tabId == 102 && messageBadgeView != null) {
            messageBadgeView.setVisibility(visibility);
        }
    }

    /** 动态标签的红点出现 */
    void onNewsBadgeVisible() {
    }
}
