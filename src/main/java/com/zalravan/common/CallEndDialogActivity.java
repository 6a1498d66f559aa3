/*
 * Shows the end-of-call summary from a CallEndInfo passed in the launching Intent: the duration,
 * the fee or earnings for this side, and a tip line. The user can close the screen or report the
 * call. start packs the extras that onCreate reads back under the same keys, and without a
 * CallEndInfo the screen closes at once. A report builds a CallComplainBean and prefers the
 * recording path kept by AudioRecordManager over the one in CallEndInfo.
 */
package com.zalravan.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdarix.knowchat.bean.CallComplainBean;
import com.ixdarix.knowchat.group.complain.ComplainActivity;
import com.ixdarix.knowchat.group.complain.report.CallComplainPresenter;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.plp.R;

import java.util.Locale;

/**
 * 通话结束页面：通话时长与费用（付费方）或收益（收益方）；违规结束时显示提示
 * type：0 抢聊语音付费方，1 收益方，2 聊场拨打方，3 聊场接听方
 */
public class CallEndDialogActivity extends Activity {

    public static void start(Activity activity, int type, CallEndInfo info, boolean illegal, String rmdContent) {
        Intent intent = new Intent(activity, CallEndDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("callEndInfo", info);
        intent.putExtra("illegal", illegal);
        intent.putExtra("rmdContent", rmdContent);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_call_end_dialog_activity);
        // A missing type falls back to 2, the chat-room dialer side.
        int type = getIntent().getIntExtra("type", 2);
        CallEndInfo info = (CallEndInfo) getIntent().getSerializableExtra("callEndInfo");
        if (info == null) {
            finish();
            return;
        }
        // Types 0 and 2 are the paying sides and the rest earn. The duration is shown as minutes
        // and seconds, so 125 seconds shows 02:05.
        boolean payer = type == 0 || type == 2;
        ((TextView) findViewById(R.id.tvCallEndTime)).setText(String.format(Locale.CHINA, "通话时长 %02d:%02d",
                info.talkSeconds / 60, info.talkSeconds % 60));
        ((TextView) findViewById(R.id.tvCallEndFee)).setText((payer ? "本次消费 " : "本次收益 ") + info.callFee + "流星");
        TextView tip = findViewById(R.id.tvCallEndTip);
        String rmdContent = getIntent().getStringExtra("rmdContent");
        // A violation message takes priority over the low-balance notice; with neither, the tip
        // line is removed from the layout.
        if (getIntent().getBooleanExtra("illegal", false) && StringUtils.isNotEmpty(rmdContent)) {
            tip.setText(rmdContent);
        } else if (info.balanceInsufficient) {
            tip.setText("余额不足，通话已结束");
        } else {
            tip.setVisibility(View.GONE);
        }
        findViewById(R.id.tvCallEndClose).setOnClickListener(v -> finish());
        // 举报本次通话：抢聊（0、1）与聊场（2、3）各用其举报类型，本次通话的录音（录音完成时存下的）随举报上传
        findViewById(R.id.tvCallEndReport).setOnClickListener(v -> {
            CallComplainBean bean = new CallComplainBean();
            bean.setCallId(info.callId);
            bean.setBussId(info.callId);
            bean.setDialerId(info.dialerId);
            bean.setPickerId(info.pickerId);
            // getRecording gives an empty string for an unknown id, and then the path carried in
            // CallEndInfo is used instead.
            String kept = AudioRecordManager.getInstance().getRecording(info.callId);
            bean.setRecordPath(StringUtils.isNotEmpty(kept) ? kept : info.recordPath);
            bean.setCallType(type < 2 ? CallComplainPresenter.CALL_TYPE_CA : CallComplainPresenter.CALL_TYPE_PROVIDE);
            ComplainActivity.startForCallComplain(this, 1, bean);
        });
    }
}
