/*
 * Forwards a confirmed wheel-dialog choice to the activity's saveFieldUpdate, using the field
 * index and key fixed at construction.
 */
package com.ixdarix.knowchat.activity.person;

import com.ixdarix.knowchat.view.dialog.SingleChoiceWheelDialog;

/**
 * 描述：数据选择弹窗 选项选择回调
 */
class OptionPickerListener implements SingleChoiceWheelDialog.ChoiceListener {

    final PersonInfoEditActivity activity;
    final int index;
    final String key;

    OptionPickerListener(PersonInfoEditActivity activity, int index, String key) {
        this.activity = activity;
        this.index = index;
        this.key = key;
    }

    @Override
    public void onConfirm(String code, int index) {
        // The code becomes the value and the wheel position is sent as a string, e.g. position 2
        // gives "2".
        activity.saveFieldUpdate(this.index, code, this.key, index +"");
    }

    @Override
    public void onCancel() {
        //DO NOTHING.
    }
}
