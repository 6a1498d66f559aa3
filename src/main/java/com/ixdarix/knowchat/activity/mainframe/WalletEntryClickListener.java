/*
 * One click listener shared by six entries on the mine tab. bind attaches it to each listed ID in
 * the content view, and onClick dispatches on the clicked view's ID to recharge, records,
 * withdrawal, account binding, invite sharing or the add-time dialog. Every screen starts from the
 * fragment's activity, and an ID outside the list does nothing.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.content.Intent;
import android.view.View;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.invite.InviteShareDialogActivity;
import com.ixdarix.knowchat.activity.mine.accountbind.AccountBindActivity;
import com.ixdarix.knowchat.activity.mine.wallet.RechargePayWayDailogActivity;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeRecordsListActivity;
import com.ixdarix.knowchat.activity.mine.wallet.WeiXinWithdrawActivity;
import com.ixdarix.knowchat.entity.RechargeOrderInfo;
import com.zalravan.common.MineAddDialogActivity;

/**
 * “我的”标签中钱包、账号绑定与邀请各入口的点击
 */
class WalletEntryClickListener implements View.OnClickListener {
    final MineFragment fragment;

    WalletEntryClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    static void bind(MineFragment fragment, View contentView) {
        WalletEntryClickListener listener = new WalletEntryClickListener(fragment);
        // Each ID must exist in contentView; otherwise findViewById returns null and
        // setOnClickListener throws a NullPointerException.
        for (int id : new int[]{R.id.tv_mine_recharge, R.id.tv_mine_records, R.id.tv_mine_withdraw,
                R.id.tv_mine_account_bind, R.id.tv_mine_invite, R.id.tv_mine_add_time}) {
            contentView.findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Recharge opens the pay-way dialog with a fixed order and two source labels, instead of a
        // plain intent like the other entries.
        if (id == R.id.tv_mine_recharge) {
            // 默认套餐：6元到账60知币
            RechargePayWayDailogActivity.start(fragment.getActivity(), new RechargeOrderInfo("6", "60"), "我的", "钱包");
        } else if (id == R.id.tv_mine_records) {
            // The records, withdrawal, binding and invite screens all start through the fragment,
            // with its activity as the intent context.
            fragment.startActivity(new Intent(fragment.getActivity(), RechargeRecordsListActivity.class));
        } else if (id == R.id.tv_mine_withdraw) {
            fragment.startActivity(new Intent(fragment.getActivity(), WeiXinWithdrawActivity.class));
        } else if (id == R.id.tv_mine_account_bind) {
            fragment.startActivity(new Intent(fragment.getActivity(), AccountBindActivity.class));
        } else if (id == R.id.tv_mine_invite) {
            fragment.startActivity(new Intent(fragment.getActivity(), InviteShareDialogActivity.class));
        } else if (id == R.id.tv_mine_add_time) {
            MineAddDialogActivity.launch(fragment.getActivity());
        }
    }
}
