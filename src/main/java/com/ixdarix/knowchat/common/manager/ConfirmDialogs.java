/*
 * Factory methods for confirm dialogs that return the dialog or builder without showing it.
 * createDialog uses the platform AlertDialog. Every other factory produces one of two
 * CustomDialogBuilder shapes: a single 我知道了 button, or 取消 plus 去开通, which opens SVIP_ROUTE through
 * ActivityRouter. Each named variant delegates to create or createSvipDialog, so changing either
 * of those changes every dialog of that shape.
 */
package com.ixdarix.knowchat.common.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * 确认提示框
 */
public class ConfirmDialogs {

    /** 超级 VIP 开通页的路由（该页以 @Router("mine/svip") 登记） */
    public static final String SVIP_ROUTE = "knowchat://mine/svip";

    /** 只有一个“确定”按钮的提示框 */
    public static Dialog createDialog(Context context, String message) {
        // With a null listener, tapping the positive button only dismisses, since AlertDialog
        // buttons dismiss by themselves.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
    }

    /** 标题、内容与一个“我知道了”按钮；调用 show() 显示 */
    public static CustomDialogBuilder create(Context context, String title, String message) {
        return new CustomDialogBuilder(context).builder()
                .setTitle(title)
                .setMessage(message)
                .setSingleButton("我知道了", null);
    }

    public static CustomDialogBuilder createTipDialog(Context context, String title, String message) {
        return create(context, title, message);
    }

    public static CustomDialogBuilder createNoticeDialog(Context context, String title, String message) {
        return create(context, title, message);
    }

    /** 关注数已达上限 */
    public static CustomDialogBuilder createOverCountDialog(Context context, String title, String message) {
        return create(context, title, message);
    }

    /**
     * Despite the name, this only builds the dialog; the caller still calls show().
     */
    public static CustomDialogBuilder showOverCount(Context context, String title, String message) {
        return create(context, title, message);
    }

    /** 需要超级 VIP：“取消”与“去开通”，去开通打开超级 VIP 开通页 */
    public static CustomDialogBuilder createSvipDialog(Context context, String title, String message) {
        return new CustomDialogBuilder(context).builder()
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去开通", new OpenSvipClickListener(context));
    }

    public static CustomDialogBuilder createSvipGuideDialog(Context context, String title, String message) {
        return createSvipDialog(context, title, message);
    }

    public static CustomDialogBuilder createGotoSvipDialog(Context context, String title, String message) {
        return createSvipDialog(context, title, message);
    }

    /**
     * Despite the name, this builds the SVIP offer dialog with the 去开通 button.
     */
    public static CustomDialogBuilder createWarningDialog(Context context, String title, String message) {
        return createSvipDialog(context, title, message);
    }

    /**
     * Returns the builder unshown, like the other SVIP variants.
     */
    public static CustomDialogBuilder showGotoSVip(Context context, String title, String message) {
        return createSvipDialog(context, title, message);
    }

    private static class OpenSvipClickListener implements View.OnClickListener {
        /**
         * The context that built the dialog is reused to open the route.
         */
        private final Context context;

        OpenSvipClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            Routers.open(context, SVIP_ROUTE);
        }
    }
}
