/*
 * Hosts three pages in a ViewPager with a MagicIndicator tab bar bound to it. onCreateView
 * inflates the layout, initViews builds the page fragments and their adapter and moves a top view
 * below the status bar, and initIndicator then binds the tab bar to the pager. Page position i
 * shows fragments[i] under titles[i], so the titles list and the fragment array must keep the same
 * length and order.
 */
package com.ixdarix.knowchat.group.friend;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.accompany.nearby.NearbyPeopleFragment;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MakeFriendTabsFragment extends BaseFragment {

    public static MakeFriendTabsFragment newInstance() {
        return new MakeFriendTabsFragment();
    }

    private MagicIndicator indicator;
    ViewPager viewPager;
    private FriendPagerAdapter pagerAdapter;
    private Fragment[] fragments;
    private View topAdjustView;
    /**
     * These are the arguments for the first two pages, which are both MakeFriendFragment instances
     * and differ only by this value.
     */
    private final String valueZero = "0";
    private final String valueOne = "1";
    List<String> titles = Arrays.asList("全部", "同城", "附近");
    List<TextView> titleViews = new ArrayList<>();

    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_make_friend, container, false);
        // context must be set here because initIndicator builds the CommonNavigator with it.
        context = getActivity();
        // initViews must run before initIndicator, because binding needs the indicator and pager
        // that initViews looks up.
        initViews(mRootView);
        initIndicator();
        setListeners();
        loadData();
        return mRootView;
    }

    protected void initViews(View mRootView){
        indicator = mRootView.findViewById(R.id.mi_make_friend);
        viewPager = mRootView.findViewById(R.id.vp_make_friend);
        fragments = new Fragment[]{MakeFriendFragment.newInstance(valueZero), MakeFriendFragment.newInstance(valueOne),
                NearbyPeopleFragment.newInstance()};
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        pagerAdapter = new FriendPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        topAdjustView = mRootView.findViewById(R.id.view_top_adjust);
        adjustTopMargin();
    }

    private void adjustTopMargin() {
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topAdjustView.getLayoutParams();
            // The top margin is the status bar height plus 45 dp converted to pixels. Below API 21
            // the layout's own margin is kept.
            params.setMargins(0, statusBarHeight + ScreenUtils.dp2px(getActivity(), 45.0F), 0, 0);
        }
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the tabs across the indicator's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new MakeFriendTabAdapter(this));
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    protected void setListeners(){}

    protected void loadData(){}

    class FriendPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public FriendPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The count comes from titles, not from fragments. With 3 titles and 3 fragments the
            // valid positions are 0 to 2, and getItem indexes the array with those same positions.
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
