/*
 * Hosts the attention, fans and friends lists as three pages of a ViewPager. A MagicIndicator
 * navigator shows the tab titles and is bound to the pager. Set-up waits for onLazyLoad: titles
 * first, then the pager adapter, then the navigator, then the new-fans and new-friends badges.
 * ContactsPageChangeListener clears those badges as tabs are opened.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.NoticeCountManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 关系列表Tab组
 */
public class ContactsTabFragment
		extends BaseFragment {


	/**
	 * Tab positions match the fragments array: 0 holds type 1 (attention), 1 holds type 2 (fans),
	 * 2 holds type 3 (friends).
	 */
	private static final int TAB_INDEX_ATTENTION = 0;
	private static final int TAB_INDEX_FANS = 1;
	private static final int TAB_INDEX_FRIENDS = 2;

	private MagicIndicator indicator;
	ViewPager viewPager;
	String[] titles;
	/**
	 * Created together with this fragment and handed to the pager by position.
	 */
	private ContactListFragment[] fragments = new ContactListFragment[]{
			ContactListFragment.newInstance(1),
			ContactListFragment.newInstance(2),
			ContactListFragment.newInstance(3)};

	ContactsPagerAdapter pagerAdapter;

	/**
	 * Badge views indexed by tab position; onLazyLoad reads indexes 1 and 2 right after
	 * initNavigator, so both must exist by then.
	 */
	List<ImageView> redDots = new ArrayList<>();

	public ContactsTabFragment() {
		// Required empty public constructor
	}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_contacts);
        indicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_contacts);
    }

    @Override
	protected void bindListeners() {
		super.bindListeners();
		viewPager.addOnPageChangeListener(new ContactsPageChangeListener(this));
	}
	
	/**
	 * titles must be set before the pager adapter is attached, because getCount and getPageTitle
	 * read it.
	 */
	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		titles = new String[]{getString(R.string.kc_attention), getString(R.string.kc_fans), getString(R.string.kc_friends)};
		pagerAdapter = new ContactsPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		initNavigator();
        // A badge is shown only when new fans or new friends are pending; the attention tab is
        // logged as the first page viewed.
        if (NoticeCountManager.getInstance().hasNewFans()) {
            redDots.get(TAB_INDEX_FANS).setVisibility(View.VISIBLE);
        }
        if (NoticeCountManager.getInstance().hasNewFriends()) {
            redDots.get(TAB_INDEX_FRIENDS).setVisibility(View.VISIBLE);
        }
        // 页签埋点
        EventTracker.trackPageView(titles[TAB_INDEX_ATTENTION]);
	}

	/**
	 * Adjust mode spreads the titles across the indicator's width, and ViewPagerHelper keeps the
	 * indicator and the pager in step.
	 */
	private void initNavigator() {
		CommonNavigator commonNavigator = new CommonNavigator(getActivity());
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new ContactsTitleAdapter(this));
		indicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(indicator, viewPager);
	}
	
	class ContactsPagerAdapter extends FragmentPagerAdapter {

		public ContactsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count follows titles, so titles and fragments must stay the same length.
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		@Nullable
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

}
