/*
 * Declares the follow-button callbacks of a personal image page. PersonImagePresenter calls
 * disableAttention or lockAttention as a request goes out, and calls the matching enableAttention
 * or unlockAttention when that request fails.
 */
package com.ixdarix.knowchat.group.person.mvp;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.network.topack.MemberAttentionDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;

/**
 * 个人形象页（大图、昵称、关注按钮）
 */
public interface PersonImageContract {

    interface PersonImageView extends BaseView {
        /** 关注请求发出，按钮不可点 */
        void disableAttention();

        void onAttentionIncreased(MemberAttentionIncreaseToPack response);

        /** 关注请求失败，按钮恢复 */
        void enableAttention();

        /** 取消关注请求发出 */
        void lockAttention();

        void onAttentionDecreased(MemberAttentionDecreaseToPack response);

        /** 取消关注请求失败 */
        void unlockAttention();
    }
}
