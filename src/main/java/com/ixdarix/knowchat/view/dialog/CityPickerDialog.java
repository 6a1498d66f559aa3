/*
 * Bottom-sheet picker with two linked wheels, one for provinces and one for the cities of the
 * chosen province. setData() stores the list and calls updateProvinces(), which positions the
 * province wheel from defaultCity and then fills the shared cities list through updateCities().
 * ProvinceWheelChangedListener and CityWheelScrollListener are attached to both wheels and write
 * back into the package-visible indices and selections; a province change rebuilds the city list.
 * Confirm hands the current indices and selections to the OnCitySelectedListener and closes the
 * dialog.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.City;
import com.ixdarix.knowchat.entity.Province;
import com.ixdarix.knowchat.view.wheelview.CityWheelView;
import com.ixdarix.knowchat.view.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择器
 */
public class CityPickerDialog extends Dialog implements View.OnClickListener{

    /**
     * Package-visible so the wheel listeners can tell which wheel fired by comparing against this
     * reference.
     */
    CityWheelView provinceWheel;

    CityWheelView cityWheel;

    private Context context;

    /**
     * 当前省份索引
     */
    int provinceIndex = 0;

    /**
     * 当前城市索引
     */
    int cityIndex = 0;

    private OnCitySelectedListener callback;

    private List<Province> provinces;

    ProvinceAdapter provinceAdapter;

    CityAdapter cityAdapter;

    /**
     * 当前省份
     */
    Province selectedProvince;

    /**
     * 当前城市
     */
    City selectedCity;

    /**
     * 滚轮变化监听器
     */
    CityWheelView.OnWheelChangedListener provinceChangedListener = new ProvinceWheelChangedListener(this);

    /**
     * 滚轮滚动监听器
     */
    CityWheelView.OnWheelScrollListener provinceScrollListener = new CityWheelScrollListener(this);

    /**
     * 当前省份下面的城市
     */
    private List<City> cities = new ArrayList<>();

    /**
     * Code string that picks both starting positions: the province whose code it contains and the
     * city whose code equals it.
     */
    private String defaultCity = "";

    public CityPickerDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.holder_hometown_dialog);
        Window window = this.getWindow();
        // Full-width, content-height window pinned to the bottom with a transparent background and
        // a slide animation, so the picker rises from the screen's bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialog_in_and_out_from_bottom);
        setCanceledOnTouchOutside(true);
        this.context = context;

        provinceWheel = (CityWheelView) findViewById(R.id.wvProvince);
        provinceWheel.setDrawLineColor("#00000000");//将选中区域的上下边框色独掉
        cityWheel = (CityWheelView) findViewById(R.id.wvCity);
        cityWheel.setDrawLineColor("#00000000");//将选中区域的上下边框色独掉

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Both wheels share one change listener and one scroll listener, which tell the wheels
        // apart by reference.
        provinceWheel.addChangingListener(provinceChangedListener);
        provinceWheel.addScrollingListener(provinceScrollListener);
        cityWheel.addChangingListener(provinceChangedListener);
        cityWheel.addScrollingListener(provinceScrollListener);
    }

    /**
     * 设置数据
     * @param data 原始数据源
     * @param province 省份序号
     * @param city 城市序号
     * @param defaultCity 默认城市
     */
    public CityPickerDialog setData(List<Province> data, int province, int city, String defaultCity){
        this.provinces = data;
        // provinceIndex and cityIndex are reported on confirm exactly as given here until a wheel
        // changes; the wheels' starting positions come from defaultCity instead.
        this.provinceIndex = province;
        this.cityIndex = city;
        this.defaultCity = defaultCity;
        // defaultCity must be non-null when data is non-empty, since updateProvinces() calls
        // contains() on it.
        updateProvinces();
        return this;
    }

    /**
     * 设置回调接口
     */
    public CityPickerDialog setCallback(OnCitySelectedListener callback){
        this.callback = callback;
        return this;
    }

    private void updateProvinces() {
        // A null or empty list leaves both wheels without adapters and the selections unset.
        if (provinces != null && provinces.size() > 0) {
            int pCurrent = findProvinceIndex(defaultCity);
            provinceAdapter = new ProvinceAdapter(context, pCurrent);
            provinceWheel.setVisibleItems(3);
            provinceWheel.setViewAdapter(provinceAdapter);
            provinceWheel.setCurrentItem(pCurrent);
            selectedProvince = provinces.get(pCurrent);
            // "init" mode positions the city wheel on defaultCity rather than on the first city.
            updateCities("init");
        }
    }

    public int findProvinceIndex(String defaultProvince){
        // Returns the first province whose code appears anywhere in the string, e.g. a default of
        // "AB12" matches a province coded "AB"; no match falls back to index 0.
        for (int i = 0; i < provinces.size(); i++) {
            if(defaultProvince.contains(provinces.get(i).getCode())){
                return i;
            }
        }
        return 0;
    }

    public int findCityIndex(String defaultCity){
        for (int i = 0; i < cities.size(); i++) {
            // Unlike the province search this needs an exact code match; no match falls back to
            // index 0.
            if(defaultCity.equals(cities.get(i).getCode())){
                return i;
            }
        }
        return 0;
    }

    final void updateCities(String type) {
        // Cleared and refilled in place because CityAdapter keeps no copy and reads this list
        // directly.
        cities.clear();
        // The wheel's current item is used, so the province wheel must already be positioned
        // before this runs.
        int pCurrent = provinceWheel.getCurrentItem();
        Province province = provinces.get(pCurrent);
        if(province != null && province.getCities() != null){
            cities.addAll(province.getCities());
        }

        if("init".equals(type)){
            int cCurrent = findCityIndex(defaultCity);
            cityAdapter = new CityAdapter(context, cCurrent);
            cityWheel.setViewAdapter(cityAdapter);
            cityWheel.setCurrentItem(cCurrent);
        }else{
            // 生产当前省份下的城市列表
            cityAdapter = new CityAdapter(context, 0);
            // Any province change resets the city wheel to the first city; a new adapter is built
            // each time so the wheel picks up the refilled list.
            cityWheel.setViewAdapter(cityAdapter);
            cityWheel.setCurrentItem(0);
        }

        cityWheel.setVisibleItems(3);
        // A province with no cities leaves selectedCity null, which is what confirm then reports.
        selectedCity = cities.isEmpty() ? null : cities.get(cityWheel.getCurrentItem());
    }

    // 高亮当前选中项
    public void highlightItems(String selected, AbstractWheelAdapter adapter) {
        // Every item view must be a TextView because of the cast below; the one whose text equals
        // selected is drawn at 18sp in dark text and the rest at 14sp in light gray.
        ArrayList<View> items = adapter.getItemViews();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            View item = items.get(i);
            TextView itemTV = (TextView) item;
            if (selected.equals(itemTV.getText())) {
                itemTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);//设置滚轮文字的选中大小
                itemTV.setTextColor(Color.parseColor("#22242a"));//设置滚轮文字的选中颜色
            } else {
                itemTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//设置滚轮文字的其它大小
                itemTV.setTextColor(Color.parseColor("#C6C8D0"));//设置滚轮文字的其它颜色
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel closes without calling the callback.
                cancel();
                break;
            case R.id.tv_confirm:
                if (callback != null) {
                    // The callback runs before dismiss() and receives whatever indices and
                    // selections the listeners last wrote.
                    callback.onCitySelected(provinceIndex, cityIndex,selectedProvince, selectedCity);
                }
                dismiss();
                break;
            default:
                dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads the outer cities list live, so item count and text follow updateCities() without any
     * copying.
     */
    class CityAdapter extends AbstractWheelAdapter {

        public CityAdapter(Context context, int currentItem) {
            super(context, R.layout.wheelview_item_city, currentItem);
            setItemTextResource(R.id.tvCity);
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            return super.getView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cities.get(index).getName();
        }


        @Override
        protected Object getItem(int item) {
            return cities.get(item);
        }
    }

    /**
     * Same as CityAdapter but backed by the outer provinces list.
     */
    class ProvinceAdapter extends AbstractWheelAdapter {

        public ProvinceAdapter(Context context, int currentItem) {
            super(context, R.layout.wheelview_item_city, currentItem);
            setItemTextResource(R.id.tvCity);
        }


        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            return super.getView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return provinces.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return provinces.get(index).getName();
        }


        @Override
        protected Object getItem(int item) {
            return provinces.get(item);
        }
    }
    /**
     * 城市选择结果回调
     */
    public interface OnCitySelectedListener {
        /**
         * 城市选择结果
         * @param province 当前省份序号
         * @param city 当前城市序号
         * @param currentProvince 当前省份
         * @param currentCity 当前城市
         */
        void onCitySelected(int province, int city,Province currentProvince,City currentCity);
    }
}
