/*
 * Dialog with three rows: relation lookup, clear chat and cancel. Clear dismisses the dialog and
 * hands off to the action listener. Relation sends a network request for the current member ID; on
 * success the response listener dismisses the dialog, passes the result on, and then asks the
 * optional refresh listener to update.
 */
package com.ixdarix.knowchat.activity.notice.dialog;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.onpack.notice.RelationQueryOnPack;
import com.ixdarix.knowchat.network.topack.notice.RelationQueryToPack;
import com.ixdarix.knowchat.request.RequestManager;

/**
 * 私信页右上角菜单：查看关系、清空聊天记录
 */
public class NoticeMenuDialog extends Dialog {

    /** 菜单操作 */
    public interface MenuActionListener {
        void onClearChat();

        void onRelationQueried(RelationQueryToPack result);
    }

    /** 关系查询后刷新页面的关注状态 */
    public interface MenuRefreshListener {
        void onRefresh();
    }

    /**
     * Not final: setMemberId may change it, and each relation request reads it at click time.
     */
    private String memberId;
    private final MenuActionListener listener;
    private MenuRefreshListener refreshListener;

    public NoticeMenuDialog(Context context, String memberId, MenuActionListener listener) {
        super(context);
        this.memberId = memberId;
        this.listener = listener;
        setContentView(R.layout.dialog_notice_menu);
        findViewById(R.id.tv_menu_relation).setOnClickListener(v -> queryRelation());
        findViewById(R.id.tv_menu_clear).setOnClickListener(v -> {
            // The dialog closes before the clear callback runs.
            dismiss();
            listener.onClearChat();
        });
        findViewById(R.id.tv_menu_cancel).setOnClickListener(v -> dismiss());
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRefreshListener(MenuRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void queryRelation() {
        RelationQueryOnPack pack = new RelationQueryOnPack(memberId, "1");
        // The pack's request code is given to the response listener together with the expected
        // response type.
        Request request = new RequestBuilder().build(pack, new RelationListener(this, pack.getRequestCode()));
        RequestManager.getInstance().add(request);
    }

    /** 关系查询应答 */
    static class RelationListener extends BaseNetworkListener<RelationQueryToPack> {
        final NoticeMenuDialog dialog;

        RelationListener(NoticeMenuDialog dialog, String requestCode) {
            super(RelationQueryToPack.class, requestCode);
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(RelationQueryToPack result) {
            // Order: dismiss, report the result, then refresh only if a refresh listener was set.
            dialog.dismiss();
            dialog.listener.onRelationQueried(result);
            if (dialog.refreshListener != null) {
                dialog.refreshListener.onRefresh();
            }
        }
    }
}
