/*
 * Hosts the dynamic screen's three-tab pager (friend making, dynamic and short video), tied to a
 * MagicIndicator tab strip, plus a float icon. initViews wires the views, pager and indicator and
 * then registers on EventBus. The sticky login event then loads the float icon through Glide, with
 * DynamicFloatImageListener sizing it, and navigation events switch pages. Hiding the fragment
 * posts an event to stop video playback, and the bus registration lasts until onDestroy. The
 * listener classes reach the package-private context, floatWindowView and floatWindowLink fields
 * directly.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.AccompanyFragment;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.adapter.KcTabAdapter;
import com.ixdarix.knowchat.common.manager.ImmersionManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.event.LoginEvent;
import com.ixdarix.knowchat.event.NavigationEvent;
import com.ixdarix.knowchat.event.VideoControlEvent;
import com.ixdarix.knowchat.group.friend.MakeFriendTabsFragment;
import com.ixdarix.knowchat.group.video.VideoFragment;
import com.ixdarix.knowchat.utils.DeviceUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragment {
	
	/**
	 * Page positions; they must match the order of tabTitles and the branches in getItem and the
	 * navigation handler.
	 */
	public static final int TAB_FRIEND = 0;		// 交友 tab 位置
	private static final int TAB_DYNAMIC = 1;	// 动态 tab 位置
	private static final int TAB_SHORT_VIDEO = 2;	// 小视频 tab 位置
	
	/**
	 * Its length sets the page count, and the navigation handler switches pages only while it has
	 * more than two entries.
	 */
	private String[] tabTitles = new String[]{"交友", "动态", "小视频"};

	private View tabHolderView;
	private MagicIndicator magicIndicator ;
	private ViewPager viewPager;
	private DynamicPagerAdapter pagerAdapter;
	private MakeFriendTabsFragment friendFragment;
	private AccompanyFragment accompanyFragment;
	private VideoFragment videoFragment;
	/**
	 * The hosting activity, set in initViews; loadFloatWindow casts it to Activity and the float
	 * listeners read it.
	 */
	Context context;
	ImageView floatWindowView;
    /**
     * Left null until the login event finds a float icon URL and the window is shown.
     */
    String floatWindowLink;

	public static DynamicFragment newInstance() {
		Bundle args = new Bundle();
		DynamicFragment fragment = new DynamicFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);

		context = getActivity();

		floatWindowView = rootView.findViewById(R.id.iv_float_window);
		tabHolderView = rootView.findViewById(R.id.view_dynamic_bar_holder);
		magicIndicator = rootView.findViewById(R.id.magic_indicator_dynamic);
		viewPager = rootView.findViewById(R.id.vp_dynamic);
		// With three pages, a limit of two keeps every page alive whichever one is current.
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter = new DynamicPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		ImmersionManager.fitStatusBarHeight(tabHolderView);
		initIndicator();
		floatWindowView.setOnClickListener(new FloatWindowClickListener(this));
		adjustTopMargin();
		// Registered here and unregistered in onDestroy. The MAIN thread-mode handlers below touch
		// views, and the sticky LoginEvent arrives at once, so they need the views above.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// Only hiding is acted on; showing the fragment again does not restart playback here.
			EventBus.getDefault().post(new VideoControlEvent("stop play video"));
		}
	}

	/**
	 * On immersive devices, pushes the indicator below the status bar by setting its top margin to
	 * the bar height in its existing layout params object.
	 */
	private void adjustTopMargin() {
		if (DeviceUtils.isImmersiveSupported()) {
			int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) magicIndicator.getLayoutParams();
			params.setMargins(0, statusBarHeight, 0, 0);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.mainframe_dynamic_fragment;
	}

	private void loadFloatWindow() {
        String linkUrl = UserManager.getDynamicFloatIconUrl();
        if (StringUtils.isNotEmpty(linkUrl)) {
            if (!UserManager.isFloatWindowHidden()) {
                floatWindowLink = UserManager.getDynamicFloatLink();
                floatWindowView.setVisibility(View.VISIBLE);
			}
			// 加载图标
            if (!isActivityDead((Activity)context)) {
                Glide.with(context).load(linkUrl)
                        .listener(new DynamicFloatImageListener(this))
                        .into(floatWindowView);
            }
		} else {
			floatWindowView.setVisibility(View.GONE);
		}
	}
	/**
	 * A null activity counts as dead, so a fragment without an activity skips the load.
	 */
	public static boolean isActivityDead(Activity activity) {
		return (activity == null || activity.isFinishing() || activity.isDestroyed());
	}
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(LoginEvent loginEvent) {
		// Sticky, so the last login event posted before registration is delivered on register;
		// logged-out events are ignored.
		if (null != loginEvent && loginEvent.isLogin()) {
			loadFloatWindow();
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NavigationEvent navigationEvent) {
		// Target strings map to positions 0, 1 and 2; any other target leaves the page unchanged.
		if (tabTitles.length > 2) {
			if ("GoDynamicNearby".equals(navigationEvent.getTarget())) {	// 交友列表
				viewPager.setCurrentItem(0);
			} else if ("GoDynamic".equals(navigationEvent.getTarget())) {	// 动态选项卡
				viewPager.setCurrentItem(1);
			} else if ("GoShortVideo".equals(navigationEvent.getTarget())) {	// 小视频选项卡
				viewPager.setCurrentItem(2);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	private void initIndicator() {
		// 绑定ViewPager
		CommonNavigator commonNavigator = new CommonNavigator(getActivity());
		commonNavigator.setSkimOver(false);
		KcTabAdapter adapter = new KcTabAdapter(tabTitles, 1.4f, 1.0f);
		adapter.setViewPager(viewPager);
		commonNavigator.setAdapter(adapter);
		magicIndicator.setNavigator(commonNavigator);
		// Binding makes the indicator track the pager's scrolling and page changes.
		ViewPagerHelper.bind(magicIndicator, viewPager);
	}
	
	class DynamicPagerAdapter extends FragmentPagerAdapter {

		public DynamicPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Each page fragment is created once and kept in a field, so repeated calls return the
			// same instance.
			if (position == TAB_FRIEND) {
				if (friendFragment == null) {
					friendFragment = MakeFriendTabsFragment.newInstance();
				}
				return friendFragment;
			} else if (position == TAB_DYNAMIC){
				if (accompanyFragment == null) {
					accompanyFragment = AccompanyFragment.newInstance(ScreenUtils.getScreenWidth(getActivity()));
				}
				return accompanyFragment;
			} else if (position == TAB_SHORT_VIDEO) {
				if (videoFragment == null) {
					videoFragment = VideoFragment.newInstance();
				}
				return videoFragment;
			}
			return null;
		}
	}
}
