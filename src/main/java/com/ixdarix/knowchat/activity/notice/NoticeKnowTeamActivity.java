/*
 * Fills in the shared official-notice screen for the team account: its ID, title, message handler
 * callback, pull-to-refresh listener, list adapter and clear-all confirmation. Rows come from the
 * base noticeList that the adapter is built on, and a long press on a row opens an action popup
 * whose copy and menu helpers get this adapter.
 */
package com.ixdarix.knowchat.activity.notice;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.popup.ConfirmPopup;
import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.entity.notice.NoticeBodyKnowTeam;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;

/**
 * 官方帐号（0000001000）的消息：本地库中的消息按时间排列，下拉取更早的一页；长按复制，右上角清空全部
 */
public class NoticeKnowTeamActivity extends NoticeOfficialActivity {

    static final String ACCOUNT_ID = "0000001000";

    TeamAdapter adapter;

    @Override
    String accountId() {
        return ACCOUNT_ID;
    }

    @Override
    int titleRes() {
        return R.string.kc_notice_team_title;
    }

    @Override
    Handler.Callback createMessageHandler() {
        return new TeamMessageHandler(this);
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new TeamRefreshListener(this);
    }

    @Override
    BaseQuickAdapter<NoticeDetail, ?> createAdapter() {
        // Held in a TeamAdapter field so refresh() can be called on it, because createAdapter's
        // return type hides that method.
        adapter = new TeamAdapter();
        return adapter;
    }

    @Override
    void showClearPopup() {
        // Disabling the button first keeps another tap from opening a second confirmation while
        // this one is up.
        moreButton.setEnabled(false);
        ConfirmPopup popup = new ConfirmPopup(this, new TeamClearConfirmCallback(this));
        popup.setOnDismissListener(new TeamDismissListener(this));
        popup.show();
    }

    class TeamAdapter extends BaseQuickAdapter<NoticeDetail, BaseViewHolder> {
        final NoticeKnowTeamActivity activity = NoticeKnowTeamActivity.this;

        TeamAdapter() {
            super(R.layout.holder_notice_official, noticeList);
        }

        void refresh() {
            // Re-binds the same noticeList, so changes made to that list show after this call.
            setNewData(noticeList);
        }

        @Override
        protected void convert(BaseViewHolder holder, NoticeDetail detail) {
            holder.setText(R.id.tv_official_time, detail.time);
            // Only a team body supplies text; any other body leaves the row text empty.
            holder.setText(R.id.tv_official_text, detail.body instanceof NoticeBodyKnowTeam ? ((NoticeBodyKnowTeam) detail.body).officialText : "");
            holder.itemView.setOnLongClickListener(v -> {
                ItemActionPopup popup = new ItemActionPopup(context, 0);
                popup.setOnActionListener(new TeamCopyAction(this, detail));
                popup.setCallback(new TeamMenuCallback(this));
                popup.show(v, 5);
                // True marks the long press as consumed.
                return true;
            });
        }
    }
}
