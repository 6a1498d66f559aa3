/*
 * Callbacks a helper uses to reach its hosting screen: getting a Context, showing an error or a
 * message, starting an activity and dismissing a dialog.
 */
package com.ixdarix.knowchat.common.view;

import android.content.Context;
import android.content.Intent;

/**
 * <pre>
 *     desc   : Activity宿主接口
 * </pre>
 */

public interface ActivityHost {

    Context getContext();

    void showError(String error);

    void showMessage(String message);

    void startActivity(Context context, Intent intent);

    void dismissDialog();

}
