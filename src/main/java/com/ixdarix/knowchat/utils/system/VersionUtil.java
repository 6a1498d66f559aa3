/*
 * Runtime-permission helpers: an API-level check, two ways to open this app's system details page,
 * and one explanatory dialog kept in a static field. showConfirmDialog dismisses and forgets any
 * earlier dialog first, so at most one dialog from here is tracked at a time.
 */
package com.ixdarix.knowchat.utils.system;

import android.os.Build;

/**
 * 系统版本相关
 */
public class VersionUtil {

    /** 6.0 起危险权限需运行时申请 */
    public static boolean needsRuntimePermission() {
        // M is API level 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** 打开本应用的系统设置页，供用户手动开启权限 */
    public static void openAppSettings(android.app.Activity activity) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI carrying this app's package name selects this app's details page.
        intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** 打开本应用的系统设置页（任意 Context） */
    public static void openPermissionSettings(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context may be a non-Activity context such as the application.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static android.app.AlertDialog permissionDialog;

    /** 权限被拒后的说明弹窗：取消与去设置两个按钮 */
    public static void showConfirmDialog(android.content.Context context, int messageRes, int cancelRes,
                                         android.view.View.OnClickListener cancelListener, int confirmRes,
                                         android.view.View.OnClickListener confirmListener) {
        dismissPermissionDialog(context);
        // The platform callback only gives the button index; getButton(w) turns it back into the
        // Button view for the View listeners. Both listeners are called without a null check, so
        // both must be non-null.
        permissionDialog = new android.app.AlertDialog.Builder(context).setMessage(messageRes)
                .setNegativeButton(cancelRes, (d, w) -> cancelListener.onClick(permissionDialog.getButton(w)))
                .setPositiveButton(confirmRes, (d, w) -> confirmListener.onClick(permissionDialog.getButton(w)))
                .create();
        permissionDialog.show();
    }

    /** 关闭 showConfirmDialog 打开的弹窗 */
    public static void dismissPermissionDialog(android.content.Context context) {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the next call starts
        // fresh.
        permissionDialog = null;
    }
}
