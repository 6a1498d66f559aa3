/*
 * A filter dialog with three radio groups for gender, call type and price range. setParams checks
 * the buttons that match an existing AdvertiseParams map. confirm reads the checked buttons back
 * into a new map for the SelectListener. Both directions map by child position through the
 * parallel KEYS, GROUPS and VALUES arrays, so these arrays and the button order in the layout must
 * stay aligned.
 */
package com.ixdarix.knowchat.activity.provide;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.AdvertiseParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊场筛选弹窗：性别、通话方式、价格区间，确认后把所选条件交给 SelectListener
 */
public class ProvideLoadingDialog {

    /** 确认筛选 */
    public interface SelectListener {
        void onItemSelected(AdvertiseParams param);
    }

    /** 每组选项的参数名与取值，顺序与布局中的单选按钮一致 */
    private static final String[] KEYS = {"GENDER", "CALLTYPE", "PRICE_RANGE"};
    private static final int[] GROUPS = {R.id.rg_filter_gender, R.id.rg_filter_call, R.id.rg_filter_price};
    private static final String[][] VALUES = {
            {"All", "Female", "Male"}, {"All", "Video", "Audio"}, {"0", "0-30", "31-60", "61"}};

    private final Dialog dialog;
    private final View contentView;
    private SelectListener selectListener;

    public ProvideLoadingDialog(Activity activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_provide_filter, null);
        dialog = new Dialog(activity, R.style.custom_dialog);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.tv_filter_confirm).setOnClickListener(v -> confirm());
    }

    public void setOnSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    /** 按当前 tab 已选的条件勾选，未选过的取第一项 */
    public ProvideLoadingDialog setParams(AdvertiseParams params) {
        Map<String, String> map = params.getParams();
        for (int i = 0; i < KEYS.length; i++) {
            RadioGroup group = contentView.findViewById(GROUPS[i]);
            int index = 0;
            for (int j = 0; j < VALUES[i].length; j++) {
                // A missing or unknown value keeps index 0. For example, PRICE_RANGE "31-60"
                // matches j = 2, so the third button is checked.
                if (VALUES[i][j].equals(map.get(KEYS[i]))) {
                    index = j;
                }
            }
            ((RadioButton) group.getChildAt(index)).setChecked(true);
        }
        return this;
    }

    private void confirm() {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            RadioGroup group = contentView.findViewById(GROUPS[i]);
            // With nothing checked the ID is -1, findViewById returns null and indexOfChild gives
            // -1. Math.max then turns that into the first value, such as "All" or "0".
            int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
            map.put(KEYS[i], VALUES[i][Math.max(index, 0)]);
        }
        AdvertiseParams params = new AdvertiseParams();
        params.setParams(map);
        // The dialog is dismissed before the listener is notified. If no listener was set, the
        // chosen filters are dropped.
        dialog.dismiss();
        if (selectListener != null) {
            selectListener.onItemSelected(params);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
