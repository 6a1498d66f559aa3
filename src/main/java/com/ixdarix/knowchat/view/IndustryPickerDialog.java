/*
 * Wraps a SingleChoiceWheelDialog titled "选择职业" that lists the given industries with the given one
 * preselected. Its choice callbacks go through IndustryChoiceListener, which reads this picker's
 * listener at callback time, so the listener may be set after construction and before show().
 */
package com.ixdarix.knowchat.view;

import android.content.Context;

import com.ixdarix.knowchat.view.dialog.SingleChoiceWheelDialog;

import java.util.List;

/**
 * 行业选择：底部滚轮列出各行业，确定后回调所选行业名
 */
public class IndustryPickerDialog {

    private final SingleChoiceWheelDialog dialog;
    /**
     * Package-private so IndustryChoiceListener can read it; null means choices are ignored.
     */
    PhotoPickListener listener;

    public IndustryPickerDialog(Context context, List<String> industries, String selected) {
        // setItems returns the dialog itself, so the chained result is stored.
        dialog = new SingleChoiceWheelDialog(context).setItems(industries, selected, new IndustryChoiceListener(this));
        dialog.setTitle("选择职业");
    }

    public IndustryPickerDialog setOnIndustrySelectedListener(PhotoPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** 选中结果：onPhotoPicked 收到行业名 */
    public interface PhotoPickListener {
        void onPhotoPicked(String value);

        void onPhotoCancel();
    }

    static class IndustryChoiceListener implements SingleChoiceWheelDialog.ChoiceListener {
        final IndustryPickerDialog picker;

        IndustryChoiceListener(IndustryPickerDialog picker) {
            this.picker = picker;
        }

        @Override
        public void onCancel() {
            if (picker.listener != null) {
                picker.listener.onPhotoCancel();
            }
        }

        @Override
        public void onConfirm(String selectedValue, int selectedIndex) {
            if (picker.listener != null) {
                // Only the chosen value is passed on; the selected index is dropped.
                picker.listener.onPhotoPicked(selectedValue);
            }
        }
    }
}
