/*
 * Runs the home page: a pager of up to two tabs, chat and a match tab, with a MagicIndicator strip
 * and a float icon. The match tab's title depends on grab-chat mode and its fragment on gender.
 * initViews finds the views and registers on EventBus. loadData then reads gender and builds the
 * tab list, and only after that sets the adapter and navigator, both of which read that list. The
 * tabs list maps page positions to tab keys, and the sticky login event loads the float icon as
 * the dynamic tab does. Navigation events switch tabs, and hiding the fragment is announced on the
 * bus and to the chat tab.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.acquire.AcquireFragment;
import com.ixdarix.knowchat.activity.gift.GiftManager;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.bean.HomeTabBean;
import com.ixdarix.knowchat.bean.ModuleShowBean;
import com.ixdarix.knowchat.common.adapter.KcTabAdapter;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.event.HomeHiddenEvent;
import com.ixdarix.knowchat.event.LocateMomentEvent;
import com.ixdarix.knowchat.event.LoginEvent;
import com.ixdarix.knowchat.event.NavigationEvent;
import com.ixdarix.knowchat.group.consume.ConsumeFragment;
import com.ixdarix.knowchat.utils.DeviceUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment {
	
	/**
	 * Tab keys, not fixed positions: a hidden module can drop a tab and shift the other one to
	 * position 0.
	 */
	private static final int TAB_CHAT = 0;			// 聊场 tab 序号
	private static final int TAB_MATCH = 1;			// 抢聊or求聊 tab序号
	
	Context context;
	ImageView floatWindowView;
    String floatWindowLink;

	private MagicIndicator magicIndicator;
	private ViewPager viewPager;
	private HomePagerAdapter pagerAdapter;
	/**
	 * Position i of the pager shows tabs.get(i), so code maps a position to a key through this
	 * list.
	 */
	private List<HomeTabBean> tabs = new ArrayList<HomeTabBean>();
	private String gender;
	/**
	 * Set each time the adapter creates the chat page, and null before that.
	 */
	private ProvideFragment tabFragment;
	
	public static HomePageFragment newInstance() {
		HomePageFragment fragment = new HomePageFragment();
		return fragment;
	}
	
	@Override
	protected void onPrepare() {
		super.onPrepare();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);

		context = this.getActivity();	//getActivity():得到当前view所属的Activity的实例
		floatWindowView = rootView.findViewById(R.id.iv_float_window);
		magicIndicator = rootView.findViewById(R.id.magic_indicator_homepage);
		viewPager = rootView.findViewById(R.id.vp_homepage);
		viewPager.setOffscreenPageLimit(2);
		adjustTopMargin();
		// Registered here and unregistered in onDestroy. The handlers touch the views, and the sticky
		// LoginEvent arrives at once, so events must arrive only after initViews.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void loadData() {
		super.loadData();
		// Gender is read before the adapter exists because getItem picks the match fragment by it.
		gender = PreferenceHelper.getString(PreferenceKeys.gender);
		buildTabs();
		pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
		// Tabs are built first, since getCount and getPageTitle read them.
		viewPager.setAdapter(pagerAdapter);
		initNavigator();
		// 加载礼物配置：交友页的亲密度礼物取其中第一个
		GiftManager.getInstance().load(null);
	}
	@Override
	protected void bindClickListeners() {
		super.bindClickListeners();
		floatWindowView.setOnClickListener(new HomeFloatClickListener(this));
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NavigationEvent navigationEvent) {
		// With both tabs present, positions equal keys, so the keys can be passed straight to
		// setCurrentItem.
		if (null != tabs && tabs.size() > 1) {
			if ("GoProvide".equals(navigationEvent.getTarget())) {
				viewPager.setCurrentItem(TAB_CHAT);
				// An optional moment id in the extra is reposted as a LocateMomentEvent once the
				// chat tab is selected.
				String momentid = navigationEvent.getExtra();
				if(StringUtils.isNotEmpty(momentid)) {
					EventBus.getDefault().post(new LocateMomentEvent(momentid));
				}
			} else if ("GoToAcquireFragment".equals(navigationEvent.getTarget())) {	// 抢聊or求聊列表
				viewPager.setCurrentItem(TAB_MATCH);
			}
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(LoginEvent loginEvent) {
		// Sticky, so a login posted before registration still loads the icon; logouts leave it as
		// it is.
		if (null != loginEvent && loginEvent.isLogin()) {
			loadFloatWindow();
		}
	}
	private void  loadFloatWindow(){
        String linkUrl = UserManager.getHomeFloatIconUrl();
        if (StringUtils.isNotEmpty(linkUrl)) {
            if (!UserManager.isFloatWindowHidden()) {
                floatWindowLink = UserManager.getHomeFloatLink();
                floatWindowView.setVisibility(View.VISIBLE);
			}
			// 加载图标
            if (!isActivityDead((Activity)context)) {
                Glide.with(context).load(linkUrl)
                        .listener(new HomeFloatImageListener(this))
                        .into(floatWindowView);
            }
		} else {
			floatWindowView.setVisibility(View.GONE);
		}
	}
	public static boolean isActivityDead(Activity activity) {
		return (activity == null || activity.isFinishing() || activity.isDestroyed());
	}

    private void adjustTopMargin() {
		if (DeviceUtils.isImmersiveSupported()) {
			int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) magicIndicator.getLayoutParams();
			params.setMargins(0, statusBarHeight, 0, 0);
		}
	}
	
	/**
	 * Adds chat, then the match tab titled by grab-chat mode, and removes either one when the
	 * module map marks it hidden; a missing map entry counts as shown.
	 */
	private void buildTabs() {
		tabs.add(new HomeTabBean("聊场", TAB_CHAT));
		if (UserManager.isGrabChatMode()) {
			tabs.add(new HomeTabBean("抢聊", TAB_MATCH));
		} else {
			tabs.add(new HomeTabBean("求聊", TAB_MATCH));
		}
		HashMap<String, ModuleShowBean> moduleMap = UserManager.getModuleShowMap();
		boolean isChatHide = moduleMap.get("1004") != null ? moduleMap.get("1004").isHide() : false;
		if(isChatHide){
			// Removal asks the list for a bean with the same title and key as the one added.
			tabs.remove(new HomeTabBean("聊场", TAB_CHAT));
		}
		boolean isMatchHide = moduleMap.get("1006") != null ? moduleMap.get("1006").isHide() : false;
		// The title removed must match the one added above, so the mode is checked again.
		if(isMatchHide && UserManager.isGrabChatMode()){
			tabs.remove(new HomeTabBean("抢聊", TAB_MATCH));
		}else if(isMatchHide){
			tabs.remove(new HomeTabBean("求聊", TAB_MATCH));
		}
	}
	
	public boolean isFemaleNotOnMatchTab() {
		// A null gender counts as not female.
		return "Female".equals(gender) && viewPager.getCurrentItem() != TAB_MATCH;
	}
	
	public void refreshHomeTab() {
		int currentItem = viewPager.getCurrentItem();
		// Maps the current position to its key so a shifted chat tab is still found; only the chat
		// page has a refresh.
		int titleIndex = tabs.get(currentItem).getKey();
		if (titleIndex == TAB_CHAT) {
			if (tabFragment != null) {
				tabFragment.refreshCurrentFragment();
			}
		}
	}
	
	/**
	 * Called when the hidden state (as returned by {@link #isHidden()} of
	 * the fragment has changed.  Fragments start out not hidden; this will
	 * be called whenever the fragment changes state from that.
	 *
	 * @param hidden True if the fragment is now hidden, false if it is not
	 *               visible.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		int currentItem = viewPager.getCurrentItem();
		// Before loadData fills tabs the list is empty, so -1 stands for no tab and only the bus
		// event and broadcast are sent.
		int titleIndex = currentItem < tabs.size() ? tabs.get(currentItem).getKey() : -1;
		EventBus.getDefault().post(new HomeHiddenEvent(hidden));
		if (titleIndex == TAB_CHAT) {
			if (tabFragment != null) {
				tabFragment.onTabVisibilityChange(hidden);
			}
		}
		LocalBroadcastSender.sendActionM();
	}

	private void initNavigator() {
		CommonNavigator commonNavigator = new CommonNavigator(getActivity());
		commonNavigator.setSkimOver(false);
		String[] titles = new String[tabs.size()];
		for (int i = 0; i < tabs.size(); i++) {
			titles[i] = tabs.get(i).getTitle();
		}
		KcTabAdapter adapter = new KcTabAdapter(titles, 1.4f, 1.0f);
		adapter.setViewPager(viewPager);
		commonNavigator.setAdapter(adapter);
		magicIndicator.setNavigator(commonNavigator);
		LinearLayout titleContainer = commonNavigator.getTitleContainer();
		// Shows dividers only between titles, not at the ends.
		titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		ViewPagerHelper.bind(magicIndicator, viewPager);
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_main_homepage;
	}
	
	class HomePagerAdapter extends FragmentPagerAdapter {

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The key, not the position, picks the fragment.
			int titleIndex = tabs.get(position).getKey();
			if (titleIndex == TAB_CHAT) {
				// A new chat fragment is made on each call and remembered for refreshHomeTab and
				// onHiddenChanged.
				tabFragment = ProvideFragment.newInstance();
				return tabFragment;
			} else if (titleIndex == TAB_MATCH) {
				// Female users get AcquireFragment; any other or missing gender gets
				// ConsumeFragment.
				if ("Female".equals(gender)) {
					return AcquireFragment.newInstance();
				} else {
					return ConsumeFragment.newInstance();
				}
			}
			return null;
		}
		
		@Override
		@Nullable
		public CharSequence getPageTitle(int position) {
			return tabs.get(position).getTitle();
		}

	}

}
