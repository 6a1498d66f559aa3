/*
 * Turns a date picked in the birthday dialog into a year-month-day string, shows the loading
 * overlay and asks the activity to save it; cancelling only clears the shown text.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.ixdarix.knowchat.view.BirthDatePickerDialog;

/**
 * 描述：生日修改结果回调
 */
class BirthdayPickerListener implements BirthDatePickerDialog.DateSelectListener {

    final PersonInfoEditActivity activity;

    BirthdayPickerListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Parts are joined without zero padding, e.g. 1990, 3, 7 gives "1990-3-7".
        String birthday = year + "-" + month + "-" + day;

        activity.loadingLayout.setText("正在上传...");
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.saveBirthday(birthday, month, day);
    }

    @Override
    public void onCancel() {
        // 尚未选择过日期时点击取消，清空生日显示
        if (activity.birthYear == 0 && activity.birthMonth==0 && activity.birthDay==0){
            activity.birthdayText.setText("");
        }
    }
}
