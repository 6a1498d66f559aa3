/*
 * Dialog that shows the follow relation and an intimacy line built from a RelationQueryToPack. The
 * constructor fills it once, and setRelation can refresh it later. The reload button closes the
 * dialog before it tells the ReloadListener, which the caller sets after construction.
 */
package com.ixdarix.knowchat.activity.notice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.topack.notice.RelationQueryToPack;

/**
 * 与对方的关系：关注关系、亲密度与等级；「刷新」重新查询
 */
public class RelationDialog extends Dialog {

    /** 刷新关系 */
    public interface ReloadListener {
        void onReload();
    }

    private final TextView relationView;
    private final TextView intimacyView;
    /**
     * This may stay null, and reload then only closes the dialog.
     */
    private ReloadListener listener;

    public RelationDialog(Activity activity, RelationQueryToPack pack) {
        super(activity);
        setContentView(R.layout.dialog_notice_relation);
        relationView = findViewById(R.id.tv_relation_state);
        intimacyView = findViewById(R.id.tv_relation_intimacy);
        findViewById(R.id.tv_relation_reload).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onReload();
            }
        });
        findViewById(R.id.tv_relation_close).setOnClickListener(v -> dismiss());
        // The views are filled at once, so pack must be non-null here.
        setRelation(pack);
    }

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }

    public void setRelation(RelationQueryToPack pack) {
        // Each comparison starts from the literal, so a null or unknown relation falls through to
        // the last branch, "not friends yet".
        String relation = pack.getAttentionRelation();
        if ("Friend".equals(relation)) {
            relationView.setText("你们是好友");
        } else if ("Attention".equals(relation)) {
            relationView.setText("你已关注对方");
        } else if ("Fans".equals(relation)) {
            relationView.setText("对方已关注你");
        } else {
            relationView.setText("你们还不是好友");
        }
        intimacyView.setText("亲密度 " + pack.getIntimacyValue() + "  等级 " + pack.getGrade());
    }
}
