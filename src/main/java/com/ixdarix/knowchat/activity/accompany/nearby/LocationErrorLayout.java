/*
 * Location-error page built entirely in code as a vertical, centered column with a message line
 * and an action label below it. setErrorType picks the text pair, remembers the type in actionType
 * and makes the layout visible. Clicks on the action label go to a RetryClickListener constructed
 * with this layout, which can reach the package-private actionType and onLocationErrorListener
 * fields.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 定位失败时的提示页：0 定位权限未开启（去设置），1 定位失败（重新定位）；点按钮交给监听方
 */
public class LocationErrorLayout extends LinearLayout {

    /** 提示页上的按钮 */
    public interface OnLocationErrorListener {
        void onLocationErrorAction(int actionType);
    }

    OnLocationErrorListener onLocationErrorListener;
    /**
     * Last value passed to setErrorType; it stays 0 until the first call.
     */
    int actionType;
    private final TextView messageView;
    private final TextView actionView;

    public LocationErrorLayout(Context context) {
        this(context, null);
    }

    public LocationErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        messageView = new TextView(context);
        actionView = new TextView(context);
        // Padding values are raw pixels, so the tap area around the label does not scale with
        // screen density.
        actionView.setPadding(24, 24, 24, 24);
        addView(messageView);
        addView(actionView);
        actionView.setOnClickListener(new RetryClickListener(this));
    }

    public void setOnLocationErrorListener(OnLocationErrorListener listener) {
        this.onLocationErrorListener = listener;
    }

    /** 显示提示页，errorType 即点按钮时交回的动作 */
    public void setErrorType(int errorType) {
        this.actionType = errorType;
        // Only 0 gets the permission text; 1 and any other value show the location-failed text.
        if (errorType == 0) {
            messageView.setText("定位权限未开启，无法查看同城的人");
            actionView.setText("去开启");
        } else {
            messageView.setText("定位失败，请检查网络或定位服务");
            actionView.setText("重新定位");
        }
        setVisibility(View.VISIBLE);
    }
}
