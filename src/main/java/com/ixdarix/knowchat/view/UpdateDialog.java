/*
 * Shows an update notice whose notes arrive as one string, split on "##" into list rows; the type
 * argument picks one of two layouts. Type 0 builds the optional update with a cancel button, and
 * any other value builds the forced update with only a confirm button. Confirming marks the dialog
 * as confirmed. The optional update then runs GuardUtils.checkGuard with an UpdateGuardCallback,
 * while the forced one calls AppUpdateHelper.downloadApk with the stored URL, and both then
 * dismiss.
 */
package com.ixdarix.knowchat.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.guard.GuardUtils;
import com.ixdarix.knowchat.utils.AppUpdateHelper;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 升级提示
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView confirmView; // 同意按钮
    private TextView cancelView; // 不同意按钮
    private ListView contentList; // 升级内容列表
    /**
     * Set from the constructor's type; onClick and onBackPressed branch on it.
     */
    private int updateType = 0; // 升级方式：0：非强制升级，1：强制升级
    private Context context;
    private boolean confirmed = false; // 是否点击过确认按钮
    /**
     * Package-visible; the forced update passes it to downloadApk.
     */
    String apkUrl;

    // 更新类型
    public static final int TYPE_NON_FORCE = 0;
    public static final int TYPE_FORCE = 1;

    /**
     * @param ctx        上下文
     * @param type       更新类型
     * @param contentStr 更新内容，用 “##” 分隔开每一项
     */
    public UpdateDialog(Context ctx, int type, String contentStr, String url) {
        super(ctx, R.style.custom_dialog);
        // Only 0 counts as optional; for example, a type of 2 also gets the forced layout.
        if (type == 0) {
            setContentView(R.layout.non_force_update_dialog);

            contentList = findViewById(R.id.lvNonForceUpdateContent);
            cancelView = findViewById(R.id.tvNonForceUpdateCancelBtn);
            confirmView = findViewById(R.id.tvNonForceUpdateConfirmBtn);

            updateType = TYPE_NON_FORCE;
        } else {
            setContentView(R.layout.force_update_dialog);

            contentList = findViewById(R.id.lvForceUpdateContent);
            confirmView = findViewById(R.id.tvForceUpdateConfirmBtn);

            updateType = TYPE_FORCE;
        }
        context = ctx;
        apkUrl = url;
        // 构建更新内容列表的数据
        if (!StringUtils.isEmpty(contentStr)) {
            String[] contents = contentStr.split("##");
            contentList.setAdapter(new UpdateContentAdapter(context, contents));
        }

        confirmView.setOnClickListener(this);
        // The forced layout has no cancel button, so cancelView stays null there.
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        // Touching outside never closes the dialog, in either mode.
        setCanceledOnTouchOutside(false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // confirmed is set before branching, so isConfirmed still reports true after the dialog is
        // dismissed.
        if (v == confirmView) {
            confirmed = true;
            if (updateType == TYPE_NON_FORCE) {
                GuardUtils.checkGuard(context, new UpdateGuardCallback(this));
            } else {
                // 更新 APK！
                AppUpdateHelper.downloadApk(context, apkUrl);
            }
            dismiss();
        } else if (v == cancelView) {
            cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // A forced update keeps the dialog open and sends the task to the background; the context
        // must be an Activity, or the cast throws ClassCastException.
        if (updateType == 0) {
            super.onBackPressed();
        } else {
            ((Activity) context).moveTaskToBack(true);
        }
    }

    /**
     * After the dialog closes, this tells the caller whether it closed by confirm or by cancel.
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    private class UpdateContentAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private String[] contents;
        private int layoutRes;

        UpdateContentAdapter(Context ctx, String[] data) {
            contents = data;
            inflater = LayoutInflater.from(ctx);
            layoutRes = R.layout.update_content_item;
        }

        @Override
        public int getCount() {
            if (contents != null) {
                return contents.length;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (contents != null) {
                return contents[position];
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and get a ViewHolder stored in their tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                convertView = inflater.inflate(layoutRes, parent, false);
                holder = new ViewHolder();
                holder.indexView = convertView.findViewById(R.id.ivUpdateContentIndex);
                holder.textView = convertView.findViewById(R.id.tvUpdateContentText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The marker colour cycles red, yellow, green; position 4 gives 4 % 3 = 1, which is
            // yellow.
            int mod = position % 3;
            if (mod == 0) {
                holder.indexView.setImageResource(R.drawable.update_content_index_red);
            } else if (mod == 1) {
                holder.indexView.setImageResource(R.drawable.update_content_index_yellow);
            } else {
                holder.indexView.setImageResource(R.drawable.update_content_index_green);
            }
            holder.textView.setText(contents[position]);
            return convertView;
        }

        class ViewHolder {
            ImageView indexView;
            TextView textView;
        }
    }
}
