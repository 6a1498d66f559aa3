/*
 * Bottom-sheet dialog with one scrolling wheel for picking a single profile value. Options come
 * from a built-in list chosen by type through setData (1 height, 2 weight, 3 marriage, 4 income, 5
 * living, 6 housing, 7 car, 8 education), or from the caller through setItems. Both paths rebuild
 * the wheel adapter and start at the entry equal to the given selected value. WheelChangeListener
 * keeps selectedValue and selectedIndex in step with the wheel and restyles the items, and
 * WheelScrollListener restyles them again when scrolling stops. The confirm and cancel listeners
 * report to ChoiceListener and then dismiss.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.wheelview.CityWheelView;
import com.ixdarix.knowchat.view.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceWheelDialog extends Dialog {

    CityWheelView wheelView;
    private TextView cancelText;
    private TextView confirmText;
    private int type;
    private TextView titleText;

    private String title = "";
    private Context context;

    /**
     * Updated by WheelChangeListener as the wheel moves and read by WheelConfirmClickListener when
     * reporting the choice.
     */
    String selectedValue = "";
    /**
     * For types 1 and 2 this differs from the wheel position by an offset (see
     * updateSelectedIndex); for other types the two are equal.
     */
    int selectedIndex;

    ChoiceListener listener;
    WheelItemAdapter adapter;
    /**
     * Backing list for WheelItemAdapter, which reads it on every count and text lookup.
     */
    List<String> items = new ArrayList<>();

    public SingleChoiceWheelDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.holder_single_choice_wheel);
        this.context = context;
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialog_in_and_out_from_bottom);
        setCanceledOnTouchOutside(true);

        // bindViews must run first because the later steps use wheelView. items is still empty at
        // this point, so setupWheel does nothing, and a wheel only appears after setData or
        // setItems.
        bindViews();
        // title is still empty here, so the layout's own title text stays; setTitle writes the
        // text directly.
        showTitle();
        bindListeners();
        setupWheel();
    }

    public SingleChoiceWheelDialog setListener(ChoiceListener listener) {
        this.listener = listener;
        return this;
    }

    public SingleChoiceWheelDialog setData(int type, String selectedValue, ChoiceListener listener) {
        this.type = type;
        // Matched by exact string against the generated items, e.g. "170cm" for height. When
        // nothing matches, the wheel starts at the first item.
        this.selectedValue = selectedValue;
        this.listener = listener;
        populateItems();
        setupWheel();
        return this;
    }

    /** 用调用方给的选项（如行业）代替按类型生成的列表 */
    public SingleChoiceWheelDialog setItems(List<String> options, String selectedValue, ChoiceListener listener) {
        // Type 0 hits no offset branch in updateSelectedIndex, so for caller-supplied items the
        // reported index is the plain wheel position.
        this.type = 0;
        this.selectedValue = selectedValue;
        this.listener = listener;
        items.clear();
        items.addAll(options);
        setupWheel();
        return this;
    }

    private void populateItems() {
        items.clear();
        // Any other type leaves items empty, and setupWheel then leaves the wheel as it was.
        switch (type) {
            case 1: // height
                populateHeight();
                break;
            case 2: // weight
                populateWeight();
                break;
            case 3: // marriage status
                populateMarriage();
                break;
            case 4: // income
                populateIncome();
                break;
            case 5: // live condition
                populateLiving();
                break;
            case 6: // estate
                populateHousing();
                break;
            case 7: // car
                populateCar();
                break;
            case 8: // education
                populateEducation();
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        wheelView = findViewById(R.id.wv_single_choice);
        wheelView.setDrawLineColor("#00000000");
        cancelText = findViewById(R.id.tv_cancel);
        confirmText = findViewById(R.id.tv_confirm);
        titleText = findViewById(R.id.tv_title);
    }

    private void showTitle() {
        if (titleText != null && StringUtils.isNotEmpty(title)) {
            titleText.setText(title);
        }
    }

    private void bindListeners() {
        // wheel change listener
        wheelView.addChangingListener(new WheelChangeListener(this));

        // wheel scroll listener
        wheelView.addScrollingListener(new WheelScrollListener(this));

        confirmText.setOnClickListener(new WheelConfirmClickListener(this));

        cancelText.setOnClickListener(new WheelCancelClickListener(this));
    }

    /**
     * Turns a wheel position back into the number the item stands for. Height items start at 149,
     * so position 0 (the under-150 entry) gives 149 and position 21 ("170cm") gives 170. Weight
     * works the same way starting from 39.
     */
    void updateSelectedIndex(int idx) {
        if (type == 1) {
            selectedIndex = idx + 149;
        } else if (type == 2) {
            selectedIndex = idx + 39;
        } else {
            selectedIndex = idx;
        }
    }

    public SingleChoiceWheelDialog setTitle(String title) {
        if (StringUtils.isNotEmpty(title)) {
            titleText.setText(title);
        }
        return this;
    }

    /**
     * Compares each item view's text with currentValue: the match gets dark 18sp text, and every
     * other view gets light 14sp text. currentValue must be non-null, and every item view must be
     * a TextView.
     */
    public void highlightSelected(String currentValue, AbstractWheelAdapter adapter) {
        ArrayList<View> views = adapter.getItemViews();
        int count = views.size();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) views.get(i);
            if (currentValue.equals(tv.getText())) {
                tv.setTextColor(Color.parseColor("#22242a"));
                tv.setTextSize(18);
            } else {
                tv.setTextColor(Color.parseColor("#C6C8D0"));
                tv.setTextSize(14);
            }
        }
    }

    private void setupWheel() {
        // A fresh adapter is built on each call, with the starting index passed in. Three rows are
        // visible and the wheel is moved to that index.
        if (items != null && items.size() > 0) {
            int initIndex = findItemIndex(selectedValue);
            adapter = new WheelItemAdapter(context, initIndex);
            wheelView.setVisibleItems(3);
            wheelView.setViewAdapter(adapter);
            wheelView.setCurrentItem(initIndex);
        }
    }

    /**
     * Returns the position of the first exact match, or 0 when nothing matches or item is null;
     * "5-10万" in the income list gives 1.
     */
    public int findItemIndex(String item) {
        int index = 0;
        for (String s : items) {
            if (s.equals(item)) {
                index = items.indexOf(s);
                break;
            }
        }
        return index;
    }

    @Override
    public void onBackPressed() {
        // Back is treated like the cancel button: the listener is told first and then the dialog
        // is dismissed.
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    private void populateHeight() {
        // h runs from 149 to 201, giving 53 items: an under-150 entry, 150cm through 200cm, and an
        // over-200 entry. Setting selectedIndex to 149 makes the default agree with what
        // updateSelectedIndex gives for position 0.
        for (int h = 149; h < 202; h++) {
            if (h == 149) {
                selectedIndex = h;
                items.add("150cm以下");
            } else {
                if (h == 201) {
                    items.add("200cm以上");
                } else {
                    items.add(h + "cm");
                }
            }
        }
    }

    private void populateWeight() {
        // Same pattern for h from 39 to 101, giving 63 items: an under-40 entry, 40kg through
        // 100kg, and an over-100 entry. The default index is 39.
        for (int h = 39; h < 102; h++) {
            if (h == 39) {
                selectedIndex = h;
                items.add("40kg以下");
            } else {
                if (h == 101) {
                    items.add("100kg以上");
                } else {
                    items.add(h + "kg");
                }
            }
        }
    }

    private void populateMarriage() {
        items.add("单身");
        items.add("恋爱中");
        items.add("失恋中");
        items.add("离异");
        items.add("已婚");
        items.add("保密");
    }

    private void populateIncome() {
        items.add("5万以下");
        items.add("5-10万");
        items.add("10-20万");
        items.add("20-30万");
        items.add("30-50万");
        items.add("50-100万");
        items.add("100万以上");
    }

    private void populateLiving() {
        items.add("住自己买的房");
        items.add("租房自住");
        items.add("与人合租");
        items.add("住宿舍");
        items.add("与父母同住");
    }

    private void populateHousing() {
        items.add("暂未购房");
        items.add("计划购房中");
        items.add("已购房");
    }

    private void populateCar() {
        items.add("暂未购车");
        items.add("已购车（经济型）");
        items.add("已购车（中档）");
        items.add("已购车（豪华型）");
    }

    private void populateEducation() {
        items.add("初中");
        items.add("中专");
        items.add("高中");
        items.add("大专");
        items.add("本科");
        items.add("硕士");
        items.add("博士");
    }

    public interface ChoiceListener {
        void onCancel();
        void onConfirm(String selectedValue, int selectedIndex);
    }

    /**
     * Reads the outer dialog's items list directly, so the count and texts always match the list's
     * current contents. currentIndex is the starting selection handed to the base adapter.
     */
    class WheelItemAdapter extends AbstractWheelAdapter {

        public WheelItemAdapter(Context context, int currentIndex) {
            super(context, R.layout.wheelview_item_city, currentIndex);
            setItemTextResource(R.id.tvCity);
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            View itemView = super.getView(index, convertView, parent);
            return itemView;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }

        @Override
        protected Object getItem(int index) {
            return items.get(index);
        }
    }
}
