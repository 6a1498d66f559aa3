/*
 * Moves a SwitchButton's animateState on when its animator ends, and asks the button to redraw
 * with postInvalidate.
 */
package com.ixdarix.knowchat.view;

import android.animation.Animator;

import com.ixdarix.knowchat.utils.LogUtil;

class SwitchButtonAnimatorListener implements Animator.AnimatorListener {

    private final SwitchButton button;

    SwitchButtonAnimatorListener(SwitchButton switchButton) {
        button = switchButton;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // State 1 becomes 2, with checkedLineColor reset to 0 and radius to viewRadius. State 3
        // becomes 0 without a callback. States 4 and 5 become 0 and call broadcastEvent; state 5
        // first flips isChecked, so listeners see the new value. Any other state is left
        // unchanged.
        switch (button.animateState) {
            case 1:
                button.animateState = 2;
                button.viewState.checkedLineColor = 0;
                button.viewState.radius = button.viewRadius;
                button.postInvalidate();
                break;
            case 4:
                button.animateState = 0;
                button.postInvalidate();
                LogUtil.d("Animator ANIMATE_STATE_PENDING_SETTLE");
                button.broadcastEvent();//结束后触发回调
                break;
            case 3:
                button.animateState = 0;
                button.postInvalidate();
                break;
            case 5:
                button.isChecked = !(button.isChecked);//切换开关状态
                button.animateState = 0;//参数归位
                button.postInvalidate();
                LogUtil.d("Animator ANIMATE_STATE_SWITCH");
                button.broadcastEvent();//结束后触发回调
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
