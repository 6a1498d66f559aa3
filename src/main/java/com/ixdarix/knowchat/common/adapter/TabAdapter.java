/*
 * Tab-strip adapter for the MagicIndicator CommonNavigator that makes one title view per entry of
 * titles, each inflated from getLayoutId. bindTitle gives each title a TabTitleListener that bolds
 * and recolours the selected title and scales its container between minScale and maxScale as pages
 * move, plus a TabClickListener as its click handler. The listener reads the typeface and scale
 * fields directly, so they are package-visible and shared by all titles. The library's
 * ScalePagerIndicator is created unless another indicator was set beforehand.
 */
package com.ixdarix.knowchat.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.GenericUtils;
import com.ixdarix.knowchat.view.KcScaleLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ScalePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 说明：自定义navigator
 *
 */
public class TabAdapter extends CommonNavigatorAdapter {

    private  String[] titles;
    /**
     * Package-visible and set only by setViewPager; it is null until then and no code in this
     * class reads it.
     */
    ViewPager viewPager;
    private IPagerIndicator indicator;

    float maxScale;
    float minScale;

    /**
     * Precomputed maxScale - minScale for the listener's linear interpolation; 1.2 and 0.9 give
     * 0.3.
     */
    float scaleDelta;

    /**
     * Both typefaces are built once per adapter and shared by every title's listener.
     */
    Typeface boldTypeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
    Typeface normalTypeface = Typeface.create("sans-serif", Typeface.NORMAL);

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public TabAdapter(String[] titles,float maxScale,float minScale){
        this.titles = GenericUtils.checkNotNull(titles);
        // Any positive pair with max >= min passes, for example (1.2, 0.9); equal values give a
        // zero delta, so titles keep one size.
        if (!(minScale > 0 && maxScale > 0 &&  maxScale >= minScale))
            throw new IllegalArgumentException("The scale value in 0 - 1,and mMaxScale more than mMinScale");
        this.maxScale = maxScale;
        this.minScale = minScale;
        this.scaleDelta = maxScale - minScale;

    }


    public void setIndicator(IPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(getLayoutId());
        bindTitle(commonPagerTitleView,index);
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // An indicator preset through setIndicator is kept; a ScalePagerIndicator is created only
        // when none is set.
        if (indicator == null)
            indicator = new ScalePagerIndicator(context);
            // This runs on every call, so any ScalePagerIndicator gets the line colour, preset or
            // not; an indicator of another type keeps its own.
            if (indicator instanceof ScalePagerIndicator){
                int color = context.getResources().getColor(R.color.base_indicator_color);
                ((ScalePagerIndicator)indicator).setLineColor(color);
            }
        return indicator;
    }

    /**
     * 绑定标题
     * @param commonPagerTitleView 父view
     * @param index 索引
     */
    @SuppressWarnings("ConstantConditions")
    protected void bindTitle(CommonPagerTitleView commonPagerTitleView,int index){
        final Context context = commonPagerTitleView.getContext();
        // The layout from getLayoutId must contain these two ids, holding a KcScaleLayout and a
        // TextView. Subclasses overriding the layout must keep both.
        final KcScaleLayout scaleLayout = commonPagerTitleView.findViewById(R.id.item_navigator_container);
        final TextView titleView = commonPagerTitleView.findViewById(R.id.item_navigator_text);
        // index must fall within titles, or this array read throws.
        titleView.setText(titles[index]);
        commonPagerTitleView.setOnPagerTitleChangeListener(new TabTitleListener(this,titleView,context,scaleLayout));
        // 点击时，选中tab
        commonPagerTitleView.setOnClickListener(new TabClickListener(this,index));
    }

    public int getLayoutId(){
        return R.layout.item_navigator_kc_tab;
    }
}
