/*
 * Shows a bottom-anchored dialog with a province wheel and a dependent city wheel. After
 * construction, setCityData supplies the province list and starting indexes; it builds the
 * province wheel and fills the city wheel from the province at that wheel's position.
 * CityPickerChangeListener keeps provinceIndex, cityIndex, selectedProvince and selectedCity in
 * step with the wheels and restyles the items. Confirm passes these four values to
 * OnCitySelectedListener.
 */
package com.ixdarix.knowchat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
public class CityPickerDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Package-private; CityPickerChangeListener compares wheels against these and writes the
     * selection fields below.
     */
    CityWheelView provinceWheel, cityWheel;
    private OnCitySelectedListener listener;
    /**
     * Set only by setCityData; the adapters and updateCityWheel read it, so it must be set before
     * the wheels are used.
     */
    private List<Province> provinces; // 所有省份
    /**
     * Refilled in place by updateCityWheel; CityAdapter reads it live.
     */
    private List<City> cities = new ArrayList<>(); // 当前省份包含的市区
    int provinceIndex = 0, // 选中的省份
            cityIndex = 0;// 选中的城市
    Province selectedProvince; // 选中的省
    City selectedCity; // 选中的城市
    ProvinceAdapter provinceAdapter;
    CityAdapter cityAdapter;
    // 此处的 OnWheelChangedListener 专门处理样式切换，本身的 OnCitySelectedListener 则用于在最终选择城市时进行回调
    CityWheelView.OnWheelChangedListener changedListener = new CityPickerChangeListener(this);
    CityWheelView.OnWheelScrollListener scrollListener = new CityPickerScrollListener(this);

    public CityPickerDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        setContentView(R.layout.province_city_wheelview_dialog2);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_in_and_out_from_bottom);
        // 初始化 wheelview，并且监听变化
        provinceWheel = findViewById(R.id.wvProvince);
        provinceWheel.setDrawLineColor("#EEEEEE");
        provinceWheel.setDrawLineOffset(0);
        cityWheel = findViewById(R.id.wvCity);
        cityWheel.setDrawLineColor("#EEEEEE");
        cityWheel.setDrawLineOffset(0);

        // Both buttons go to this dialog's onClick.
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);

        provinceWheel.addChangingListener(changedListener);
        provinceWheel.addScrollingListener(scrollListener);
        cityWheel.addChangingListener(changedListener);
        cityWheel.addScrollingListener(scrollListener);
    }

    /**
     * provinceIndex must be a valid position in provinces, because provinces.get(provinceIndex) is
     * called directly.
     */
    public CityPickerDialog setCityData(List<Province> provinces, int provinceIndex, int cityIndex) {
        this.provinces = provinces;
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        // 加载选中的省及其城市
        initProvinceWheel();
        return this;
    }

    public CityPickerDialog setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
        return this;
    }


    private void initProvinceWheel() {
        // A null or empty list leaves both wheels without adapters and selectedProvince unset.
        if (provinces != null && provinces.size() > 0) {
            // The adapter is set before setCurrentItem so that the position applies to the new
            // items.
            provinceAdapter = new ProvinceAdapter(context, provinceIndex);
            provinceWheel.setVisibleItems(3);
            provinceWheel.setViewAdapter(provinceAdapter);
            provinceWheel.setCurrentItem(provinceIndex);
            selectedProvince = provinces.get(provinceIndex);
            // "init" keeps the cityIndex passed to setCityData.
            updateCityWheel("init");
        }
    }

    void updateCityWheel(String type) {
        // 先把待选城市集合清空，然后根据当前省的 index 把其包含的市区回填
        cities.clear();
        // Uses the wheel's position rather than provinceIndex, so the refill follows the wheel
        // while it changes.
        int n = provinceWheel.getCurrentItem();
        Province province = provinces.get(n);
        // A null province or null city list leaves the city wheel empty.
        if (province != null && province.getCities() != null) {
            cities.addAll(province.getCities());
        }
        // 如果是初始化，那么 cityIndex 可由外界指定，否则恢复为 0
        // 注意 wheelview 的 items 被填充后，需要将当前的 view 重新设置 adapter，这样能保证 wheelview 的内容可以刷新
        if ("init".equals(type)) {
            cityAdapter = new CityAdapter(context, cityIndex);
            cityWheel.setViewAdapter(cityAdapter);
            cityWheel.setCurrentItem(cityIndex);
        } else {
            // Any refill other than "init" starts at the first city.
            cityAdapter = new CityAdapter(context, 0);
            cityWheel.setViewAdapter(cityAdapter);
            cityWheel.setCurrentItem(0);
        }
        cityWheel.setVisibleItems(3);

        // selectedCity follows the wheel position after a refill, or is null when there are no cities.
        selectedCity = cities.isEmpty() ? null : cities.get(cityWheel.getCurrentItem());
    }

    class ProvinceAdapter extends AbstractWheelAdapter {

        public ProvinceAdapter(Context context, int currentItem) {
            super(context, R.layout.wheelview_item_city, currentItem);
            setItemTextResource(R.id.tvCity);
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            View view = super.getView(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // Assumes provinces is non-null whenever the wheel asks for its count.
            return provinces.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return provinces.get(index).getName();
        }

        @Override
        protected Object getItem(int index) {
            return provinces.get(index);
        }
    }

    class CityAdapter extends AbstractWheelAdapter {

        public CityAdapter(Context context, int currentItem) {
            super(context, R.layout.wheelview_item_city, currentItem);
            setItemTextResource(R.id.tvCity);
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            View view = super.getView(index, cachedView, parent);
            return view;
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
        protected Object getItem(int index) {
            return cities.get(index);
        }
    }

    /**
     * The item whose text exactly equals the name becomes 17sp dark; all others become 14sp light
     * grey.
     */
    public void updateItemStyles(String current, AbstractWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) arrayList.get(i);
            if (current.equals(tv.getText())) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                tv.setTextColor(Color.parseColor("#22242A"));
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tv.setTextColor(Color.parseColor("#BBBBBB"));
            }
        }
    }

    public interface OnCitySelectedListener {
        void onCitySelected(int provinceIndex, int cityIndex, Province province, City city);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel dismisses without any callback; confirm calls the listener first, then dismisses.
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                if (null != listener) {
                    // selectedCity is null here if the selected province has no cities.
                    listener.onCitySelected(provinceIndex, cityIndex, selectedProvince, selectedCity);
                }
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
