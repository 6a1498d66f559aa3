/*
 * Shows a bottom-anchored dialog with three wheels for year, month and day, limited to dates from
 * 60 years ago up to 18 years before today. The constructor checks the passed-in year and falls
 * back to 1 January of 25 years ago if it is out of range. It then calls initYears, which fills
 * the year list and chains into initMonths and initDays. Each step sizes its list from the higher
 * unit already selected, then writes back the value found at its wheel's position. The three
 * adapters read the shared years, months and days lists live, so a list is refilled before a new
 * adapter is set. Confirm passes the three selected fields to DateSelectListener, while cancel and
 * the back key call onCancel; all of them then dismiss the dialog.
 */
package com.ixdarix.knowchat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.wheelview.CityWheelView;
import com.ixdarix.knowchat.view.wheelview.adapters.AbstractWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 出生日期选择器
 */
public class BirthDatePickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView confirmView, cancelView;
    private TextView titleView;
    CityWheelView yearWheel, monthWheel, dayWheel;
    private DateSelectListener dateListener;
    /**
     * Filled by initYears with 43 entries, from currentYear()-60 through currentYear()-18 in
     * ascending order.
     */
    private List<Integer> years = new ArrayList<>(); // 要展示的所有年份
    /**
     * Holds 1..12, or 1..currentMonth() when the selected year is the current year or the last
     * listed year.
     */
    private List<Integer> months = new ArrayList<>();
    /**
     * Holds 1 up to the length of the selected month, capped at today's day in the current month
     * of the last listed year.
     */
    private List<Integer> days = new ArrayList<>();
    /**
     * The selected fields hold real values (month 1–12, day 1–31), not wheel positions; indexOf
     * turns them into positions.
     */
    int selectedYear; // 选中的年份
    int selectedMonth; // 选中的月份
    int selectedDay; // 选中的日
    YearAdapter yearAdapter; // 年份适配器
    MonthAdapter monthAdapter; // 月份适配器
    DayAdapter dayAdapter; // 日期适配器

    /**
     * One listener of each kind is shared by all three wheels, and each receives this dialog.
     */
    CityWheelView.OnWheelChangedListener changedListener = new BirthDateChangeListener(this);
    CityWheelView.OnWheelScrollListener scrollListener = new BirthDateScrollListener(this);

    public BirthDatePickerDialog(Context context, int selectedYear, int selectedMonth, int selectedDay) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.birth_date_wheelview_dialog);
        this.context = context;
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // A fully transparent background, so only the layout's own drawables show around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.dialog_in_and_out_from_bottom);
        setCanceledOnTouchOutside(true);

        // 一些初始化
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        // Example with current year Y: the accepted range is Y-60 to Y-18, so a passed-in 0 or
        // Y-10 resets to Y-25, month 1, day 1. A valid year keeps the passed month and day
        // unchanged.
        if (this.selectedYear == 0 // 不合法的年份：0
                || this.selectedYear < (currentYear() - 60) // 不合法的年份：大于最大岁数
                || this.selectedYear > (currentYear() - 18)) { // 不合法的年份：小于最小岁数
            this.selectedYear = currentYear() - 25;
            this.selectedMonth = 1;
            this.selectedDay = 1;
        }
        // The buttons call these private lambdas, not this class's onClick.
        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);

        // 初始化 wheelview，并且监听变化
        yearWheel = findViewById(R.id.wvYear);
        yearWheel.setDrawLineColor("#00000000");
        yearWheel.addChangingListener(changedListener);
        yearWheel.addScrollingListener(scrollListener);

        monthWheel = findViewById(R.id.wvMonth);
        monthWheel.setDrawLineColor("#00000000");
        monthWheel.addChangingListener(changedListener);
        monthWheel.addScrollingListener(scrollListener);

        dayWheel = findViewById(R.id.wvDay);
        dayWheel.setDrawLineColor("#00000000");
        dayWheel.addChangingListener(changedListener);
        dayWheel.addScrollingListener(scrollListener);

        // Runs last, because initYears cascades into months and days and needs all three wheels
        // already found.
        initYears();
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // Reports the stored selected fields rather than reading the wheels at this moment.
        if (dateListener != null) {
            dateListener.onDateSelected(
                    selectedYear,
                    selectedMonth,
                    selectedDay);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        if (dateListener != null) {
            dateListener.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public BirthDatePickerDialog setOnDateSelectedListener(DateSelectListener listener) {
        this.dateListener = listener;
        return this;
    }

    public BirthDatePickerDialog setTitleText(String title) {
        // Only a title that passes StringUtils.isNotEmpty replaces the layout's text.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * 初始化年份集合：规定从距离今年 60 年到 18 年之间可选
     */
    private void initYears() {
        years.clear();
        int start = currentYear() - 60;
        // The 43 entries cover both ends: start+0 is Y-60 and start+42 is Y-18.
        for (int i = 0; i < 43; i++) {
            years.add(start + i);
        }
        if (years != null && years.size() > 0) {
            // The constructor has already forced selectedYear into this range, so the lookup lands
            // inside the list.
            int currentIndex = years.indexOf((Integer) selectedYear);
            // The adapter is set before setCurrentItem so that the position applies to the new
            // items.
            yearAdapter = new YearAdapter(context, currentIndex);
            yearWheel.setVisibleItems(3);
            yearWheel.setViewAdapter(yearAdapter);
            yearWheel.setCurrentItem(currentIndex);
            // "init" keeps the month passed in instead of resetting to the first month.
            initMonths("init");
        }
    }

    private void initMonths(String type) {
        months.clear();
        int monthTotal = 12;
        // Example: if today falls in month 5, the year Y-18 offers only months 1 to 5, so no date
        // less than 18 years ago is offered.
        if (currentYear() == selectedYear || selectedYear == years.get(years.size() - 1)) {
            monthTotal = currentMonth(); // 若是本年或可选的最后一年，则最大月份取当前月
        }
        for (int i = 0; i < monthTotal; i++) {
            months.add(i + 1);
        }
        // 如果是初始化，那么选中的月份可由外界指定，否则恢复为 0
        // 注意 wheelview 的 items 被填充后，需要将当前的 view 重新设置 adapter，这样能保证 wheelview 的内容可以刷新
        if ("init".equals(type)) {
            // In init mode the wheel starts on the stored month's position in the freshly built
            // list.
            int currentIndex = months.indexOf((Integer) selectedMonth);
            monthAdapter = new MonthAdapter(context, currentIndex);
            monthWheel.setViewAdapter(monthAdapter);
            monthWheel.setCurrentItem(currentIndex);
        } else {
            // Any other type resets the month wheel to its first entry.
            monthAdapter = new MonthAdapter(context, 0);
            monthWheel.setViewAdapter(monthAdapter);
            monthWheel.setCurrentItem(0);
        }
        monthWheel.setVisibleItems(3);
        // Reads the month back from the wheel's position, so the day count below uses the month
        // actually shown.
        selectedMonth = months.get(monthWheel.getCurrentItem());
        // Always passes "init", so the day wheel tries to keep the current selectedDay.
        initDays("init");
    }

    final void initDays(String type) {
        days.clear();
        int dayTotal;
        // Example: in year Y-18, if today is the 10th of the current month, that month offers days
        // 1 to 10; every other month gets its full length.
        if (currentYear() == selectedYear || selectedYear == years.get(years.size() - 1)) {
            if (currentMonth() == selectedMonth) {
                dayTotal = currentDay(); // 若是本月，则最大天数取今天
            } else {
                dayTotal = daysInMonth(selectedYear, selectedMonth);
            }
        } else {
            dayTotal = daysInMonth(selectedYear, selectedMonth);
        }
        for (int i = 0; i < dayTotal; i++) {
            days.add(i + 1);
        }

        // 注意 wheelview 的 items 被填充后，需要将当前的 view 重新设置 adapter，这样能保证 wheelview 的内容可以刷新
        if ("init".equals(type)) {
            // Finds the stored day's position in the rebuilt list, mirroring the month step.
            int currentIndex = days.indexOf((Integer) selectedDay);
            dayAdapter = new DayAdapter(context, currentIndex);
            dayWheel.setViewAdapter(dayAdapter);
            dayWheel.setCurrentItem(currentIndex);
        } else {
            dayAdapter = new DayAdapter(context, 0);
            dayWheel.setViewAdapter(dayAdapter);
            dayWheel.setCurrentItem(0);
        }
        dayWheel.setVisibleItems(3);
        // Writes back the day shown at the wheel's position, completing the cascade.
        selectedDay = days.get(dayWheel.getCurrentItem());
    }

    private static int currentYear() {
        // Calendar.getInstance uses the device's default time zone, so the limits follow local
        // time.
        Calendar rightNow = Calendar.getInstance();
        return rightNow.get(Calendar.YEAR);
    }

    public static int currentMonth() {
        Calendar rightNow = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12, the form stored in months.
        return rightNow.get(Calendar.MONTH) + 1;
    }

    public int currentDay() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // Takes the third part of a yyyy-MM-dd string, so a day part of "09" parses to 9.
        return Integer.parseInt(sf.format(new Date()).split("\\-")[2]);
    }

    private int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Day 1 is set before rolling, so a current day such as 31 cannot push a short month into
        // the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling back from day 1 wraps to the last day of the same month without changing the
        // month; a leap-year February gives 29, April gives 30.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * An item counts as current only if its text matches exactly, including the suffix (for
     * example "5 月"). That item turns dark grey and all others light grey.
     */
    public void updateItemColors(String current, AbstractWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) arrayList.get(i);
            if (current.equals(textView.getText())) {
                textView.setTextColor(Color.parseColor("#4d4d4d"));
            } else {
                textView.setTextColor(Color.parseColor("#cbcbcb"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Works like the cancel button, but records no click tracking.
        if (dateListener != null) {
            dateListener.onCancel();
        }
        dismiss();
    }

    /**
     * 自定义监听器
     */
    public interface DateSelectListener {
        /**
         * 完成日期选择
         */
        void onDateSelected(int year, int month, int day);

        void onCancel();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The arrow ids step a wheel by one position, with up stopping at 0; any other clicked
        // view dismisses the dialog.
        switch (v.getId()) {
            case R.id.ivYearUpArrow: {
                int n = yearWheel.getCurrentItem();
                // Clamped at 0, so pressing up on the first item stays there.
                n = (n - 1 < 0) ? 0 : (n - 1);
                yearWheel.setCurrentItem(n);
                break;
            }
            case R.id.ivYearDownArrow: {
                int n = yearWheel.getCurrentItem();
                n = (n + 1 >= years.size()) ? years.size() : (n + 1);
                yearWheel.setCurrentItem(n);
                break;
            }
            case R.id.ivMonthUpArrow: {
                int n = monthWheel.getCurrentItem();
                n = (n - 1 < 0) ? 0 : (n - 1);
                monthWheel.setCurrentItem(n);
                break;
            }
            case R.id.ivMonthDownArrow: {
                int n = monthWheel.getCurrentItem();
                n = (n + 1 >= months.size()) ? months.size() : (n + 1);
                monthWheel.setCurrentItem(n);
                break;
            }
            default:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * getItemText and getItemsCount read the outer years list, so changing that list changes what
     * the wheel shows.
     */
    class YearAdapter extends AbstractWheelAdapter {

        public YearAdapter(Context context, int currentItem) {
            super(context, R.layout.wheelview_item_city, currentItem);
            setItemTextResource(R.id.tvCity);
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            return super.getView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return years.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // For example, index 0 shows Y-60 followed by " 年".
            return String.valueOf(years.get(index)) + " 年";
        }

        @Override
        protected Object getItem(int index) {
            // Returns the boxed Integer year.
            return years.get(index);
        }
    }

    class MonthAdapter extends AbstractWheelAdapter {

        public MonthAdapter(Context context, int currentItem) {
            super(context, R.layout.wheelview_item_city, currentItem);
            setItemTextResource(R.id.tvCity);
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            return super.getView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return months.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Month numbers carry the " 月" suffix, which updateItemColors has to match.
            return String.valueOf(months.get(index)) + " 月";
        }

        @Override
        protected Object getItem(int index) {
            return months.get(index);
        }
    }

    class DayAdapter extends AbstractWheelAdapter {

        public DayAdapter(Context context, int currentItem) {
            super(context, R.layout.wheelview_item_city, currentItem);
            setItemTextResource(R.id.tvCity);
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            return super.getView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return days.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Day numbers carry the " 日" suffix.
            return String.valueOf(days.get(index)) + " 日";
        }

        @Override
        protected Object getItem(int index) {
            return days.get(index);
        }
    }
}
