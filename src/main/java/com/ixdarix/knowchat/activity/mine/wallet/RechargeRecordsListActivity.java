/*
 * Shows one of four wallet record lists, chosen by tab, and adds server pages to it as the user
 * scrolls. recordType indexes both PORTS and tabs, while cursorLocation and initTime form the
 * paging state. selectRecordType clears that state and the adapter before loadRecords sends the
 * first query. Later pages come from the adapter's load-more callback, which calls loadRecords
 * again with whatever RechargeRecordsListener stored. Requests are tagged with this activity so
 * that onDestroy can cancel them all.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.bean.BaseBean;
import com.ixdarix.knowchat.bean.WalletRecordBean;
import com.ixdarix.knowchat.bean.WithdrawRecordBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.onpack.WalletRecordBrowseOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;

/**
 * <b>功能描述：</b>钱包明细：充值、消费、收入、提现四个列表，分页加载   <br>
 */
public class RechargeRecordsListActivity extends BaseActivity {

    /** 各列表的查询接口，下标即 recordType */
    static final String[] PORTS = {"AccountChargeBrowse", "AccountExpendBrowse", "AccountIncomeBrowse", "WithdrawBrowse"};

    RecordAdapter adapter;
    View loadingView;
    TextView monthAmountText;
    RecyclerView recyclerView;
    /**
     * Filled in PORTS order, so tabs[i] belongs to record type i.
     */
    final TextView[] tabs = new TextView[4];
    /** 当前列表：0 充值，1 消费，2 收入，3 提现 */
    int recordType;
    /** 分页游标与首次查询时服务端的时间戳 */
    int cursorLocation;
    String initTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_records_list_activity);
        loadingView = findViewById(R.id.flRecordsLoading);
        monthAmountText = (TextView) findViewById(R.id.tvRecordsMonthAmount);
        recyclerView = (RecyclerView) findViewById(R.id.rvRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new RecordsLoadMoreListener(this), recyclerView);
        // The tab ids are listed in the same order as PORTS. Reordering one without the other
        // would query the wrong list for a tab.
        int[] tabIds = {R.id.tvRecordsCharge, R.id.tvRecordsExpend, R.id.tvRecordsIncome, R.id.tvRecordsWithdraw};
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = (TextView) findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
        }
        // The initial type comes from the intent and defaults to 0. It must lie between 0 and 3,
        // or the PORTS lookup in loadRecords throws.
        selectRecordType(getIntent().getIntExtra("recordType", 0));
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // Tapping the tab that is already selected does nothing, so its loaded pages and
            // cursor are kept.
            if (view == tabs[i] && i != recordType) {
                selectRecordType(i);
            }
        }
    }

    /** 切换列表并从第一页查询 */
    void selectRecordType(int type) {
        recordType = type;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == type);
        }
        // Paging restarts with cursor 0 and an empty initTime. RechargeRecordsListener drops
        // responses still arriving for the old type.
        cursorLocation = 0;
        initTime = "";
        adapter.setNewData(null);
        monthAmountText.setText("");
        loadRecords();
    }

    void loadRecords() {
        loadingView.setVisibility(View.VISIBLE);
        // The query names the list through PORTS[recordType] and sends the stored initTime and
        // cursor; the first page sends "" and 0.
        WalletRecordBrowseOnPack onPack = new WalletRecordBrowseOnPack(PORTS[recordType], UserManager.getMemberId(),
                initTime, cursorLocation);
        HttpRequest request = new HttpRequest(Request.Method.POST, onPack.getUrl(),
                new RechargeRecordsListener(this, recordType), new RechargeRecordsErrorListener(this));
        request.setRequestBody(onPack.getXml());
        // The request is tagged with this activity, which cancelAll in onDestroy relies on.
        RequestManager.getInstance().add(request, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending page requests so their listeners do not update the views of a finished
        // screen.
        RequestManager.getInstance().cancelAll(this);
    }

    /** 明细条目：金额、说明与时间 */
    static class RecordAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
        RecordAdapter() {
            super(R.layout.recharge_record_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, BaseBean item) {
            // Items must be one of these two bean types. Anything that is not a WithdrawRecordBean
            // is cast to WalletRecordBean.
            if (item instanceof WithdrawRecordBean) {
                WithdrawRecordBean record = (WithdrawRecordBean) item;
                holder.setText(R.id.tvRecordAmount, record.getAmount());
                holder.setText(R.id.tvRecordRemark, record.getStepFlag());
                holder.setText(R.id.tvRecordTime, record.getWithdrawTime());
            } else {
                WalletRecordBean record = (WalletRecordBean) item;
                holder.setText(R.id.tvRecordAmount, record.getTradeAmount());
                holder.setText(R.id.tvRecordRemark, record.getTradeRemark());
                holder.setText(R.id.tvRecordTime, record.getAccountingDateTime());
            }
        }
    }

    /** 滑到底部加载下一页 */
    static class RecordsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        final RechargeRecordsListActivity activity;

        RecordsLoadMoreListener(RechargeRecordsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMoreRequested() {
            // Reuses the cursor and initTime stored from the last page, so the next page follows
            // on from it.
            activity.loadRecords();
        }
    }
}
