/*
 * Builds a comment long-press menu as a plain AlertDialog list. It shows "copy" alone, or "copy"
 * plus "delete" when canDelete is true, and routes the tapped item to the callback.
 */
package com.ixdarix.knowchat.activity.accompany.svideo;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 评论长按菜单：复制；本人评论或本人动态下的评论还可删除
 */
public class CommentMenuDialog {

    public interface CommentMenuCallback {
        void copyComment();

        void onDeleteRequested();
    }

    private final AlertDialog dialog;

    public CommentMenuDialog(Context context, boolean canDelete, CommentMenuCallback callback) {
        String[] items = canDelete ? new String[]{"复制", "删除"} : new String[]{"复制"};
        dialog = new AlertDialog.Builder(context).setItems(items, (d, which) -> {
            // Index 0 is always copy. Any other index can only be delete, which exists only when
            // canDelete is true.
            if (which == 0) {
                callback.copyComment();
            } else {
                callback.onDeleteRequested();
            }
        }).create();
    }

    public void show() {
        dialog.show();
    }
}
