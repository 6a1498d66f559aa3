/*
 * Handles one page of a wallet record query for the list type it was created with. It hides the
 * loading overlay and drops the page if the activity has since switched lists. Otherwise it picks
 * the parser for that type. On success it adds the records, stores the returned initTime and
 * cursor for the next loadRecords call and shows the month total. The size of the page decides
 * whether more loading is offered.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.bean.BaseBean;
import com.ixdarix.knowchat.network.topack.AccountChargeBrowseToPack;
import com.ixdarix.knowchat.network.topack.AccountExpendBrowseToPack;
import com.ixdarix.knowchat.network.topack.AccountIncomeBrowseToPack;
import com.ixdarix.knowchat.network.topack.BasicWalletRecordToPack;
import com.ixdarix.knowchat.network.topack.WithdrawBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>钱包明细列表查询完成：按列表类型解析，追加一页记录   <br>
 */
class RechargeRecordsListener implements Response.Listener<String> {
    final RechargeRecordsListActivity activity;
    final int recordType;

    RechargeRecordsListener(RechargeRecordsListActivity activity, int recordType) {
        this.activity = activity;
        this.recordType = recordType;
    }

    @Override
    public void onResponse(String response) {
        // The overlay is hidden before the stale check, so a discarded response still hides it.
        activity.loadingView.setVisibility(View.GONE);
        // 已切换到别的列表时丢弃
        if (recordType != activity.recordType) {
            return;
        }
        BasicWalletRecordToPack<?> pack;
        // Types 0, 1 and 2 map to charge, expend and income; any other value uses the withdraw
        // parser.
        if (recordType == 0) {
            pack = AccountChargeBrowseToPack.parse(response);
        } else if (recordType == 1) {
            pack = AccountExpendBrowseToPack.parse(response);
        } else if (recordType == 2) {
            pack = AccountIncomeBrowseToPack.parse(response);
        } else {
            pack = WithdrawBrowseToPack.parse(response);
        }
        // A null pack (nothing parsed) or a failed one marks the load as failed. A toast with the
        // server text appears only when a pack exists.
        if (pack == null || !pack.success()) {
            activity.adapter.loadMoreFail();
            if (pack != null) {
                ToastUtils.showToast(activity, StringUtils.nullToEmpty(pack.returnText));
            }
            return;
        }
        List<BaseBean> records = new ArrayList<>();
        if (pack.data != null) {
            // The pack's element type is a wildcard, so each item is cast to BaseBean for the
            // adapter.
            for (Object record : pack.data) {
                records.add((BaseBean) record);
            }
        }
        activity.initTime = StringUtils.nullToEmpty(pack.initTime);
        // The server cursor is narrowed to int with a cast before it is stored for the next query.
        activity.cursorLocation = (int) pack.cursorLocation;
        activity.monthAmountText.setText(StringUtils.nullToEmpty(pack.thisMonthAmount));
        activity.adapter.addData(records);
        // A page of fewer than 10 records counts as the last one: 7 records end loading. Exactly
        // 10 leaves loading open, and a later empty page then ends it.
        if (records.size() < 10) {
            activity.adapter.loadMoreEnd();
        } else {
            activity.adapter.loadMoreComplete();
        }
    }
}
