/*
 * Handles the reply to an operation on the dynamic shown by the host, identified only by its id.
 * The body is parsed into DynamicOperationResponse. Failure codes toast the formatted server
 * message and keep the screen open, and an unparseable body toasts the server-busy string.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.entity.DynamicOperationResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * On success the dynamic is removed from FriendCircleManager by id, and this screen closes, as the
 * dynamic is gone.
 */
class DynamicOperationResponseListener implements Response.Listener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 动态ID */
    final String dynamicId;

    DynamicOperationResponseListener(DynamicDetailActivity activity, String dynamicId) {
        this.activity = activity;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onResponse(Object response) {
        handleDynamicOperation((String) response);
    }

    /**
     * 处理动态操作结果
     */
    public void handleDynamicOperation(String response) {
        DynamicOperationResponse responseEntity = DynamicOperationResponse.parse(response);
        if (responseEntity != null){
            if ("#SUCCESS#".equals(responseEntity.resultCode)){
                // Only dynamicId is filled in here, while the detail handler also sets memberId;
                // removeDynamic receives whatever fields are set.
                Dynamic dynamic = new Dynamic();
                dynamic.dynamicId = dynamicId;
                FriendCircleManager.getInstance().removeDynamic(dynamic);
                activity.finish();
            }
            else {
                // The message is formatted once, up front, and each failure branch below toasts
                // it.
                String tips = StringUtils.formatMessage(responseEntity.resultMessage);
                if ("#FAILURE#$Parameter_Error$".equals(responseEntity.resultCode) || "#FAILURE#$System_Error$".equals(responseEntity.resultCode)){
                    ToastUtils.show(activity.context, tips);
                }
                else if ("#FAILURE#$DynamicNotExist$".equals(responseEntity.resultCode)){
                    ToastUtils.show(activity.context, tips);
                }
                else {
                    ToastUtils.show(activity.context, tips);
                }
            }
        }
        else {
            ToastUtils.show(activity.context, R.string.kc_response_server_busy);
        }
    }

}
