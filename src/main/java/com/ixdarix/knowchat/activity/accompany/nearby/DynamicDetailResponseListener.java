/*
 * Processes the dynamic-detail reply that fills the host screen. The loading view is hidden first,
 * whatever the outcome. A success code stores the parsed DynamicDetailResponse on the host,
 * reveals the content layout and calls showDynamicDetail. A not-exist code, after its toast, drops
 * the dynamic from FriendCircleManager and closes the screen.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.entity.DynamicDetailResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class DynamicDetailResponseListener implements Response.Listener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** 详情内容实体 */
    final DynamicDetailResponse detail;

    DynamicDetailResponseListener(DynamicDetailActivity activity, DynamicDetailResponse detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onResponse(Object response) {
        handleDetailResponse((String) response);
    }

    /**
     * 处理动态详情
     */
    public void handleDetailResponse(String response) {
        activity.loadingView.setVisibility(View.GONE);
        DynamicDetailResponse responseEntity = DynamicDetailResponse.parse(response);
        if (responseEntity != null){
            if ("#SUCCESS#".equals(responseEntity.resultCode)){
                // The response is stored on the host before showDynamicDetail is called, so the
                // field is already set when rendering starts.
                activity.dynamicDetail = responseEntity;
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.showDynamicDetail();
            } else {
                ToastUtils.show(activity.context, StringUtils.formatMessage(responseEntity.resultMessage));
                if ("#FAILURE#$DynamicNotExist$".equals(responseEntity.resultCode)){
                    // A Dynamic carrying only the dynamic id and author id is built to identify
                    // which entry removeDynamic should drop.
                    Dynamic dynamic = new Dynamic();
                    dynamic.dynamicId = activity.dynamicId;
                    dynamic.memberId = activity.authorId;
                    FriendCircleManager.getInstance().removeDynamic(dynamic);
                    activity.finish();
                }
            }
        }
        else {
            // An unparseable body is reported through BaseEntity with a fixed error code string
            // instead of a server message.
            BaseEntity.showErrorCode(activity.context, "15_131");
        }
    }

}
