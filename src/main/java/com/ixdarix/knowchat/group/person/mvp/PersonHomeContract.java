/*
 * Declares the callbacks that a personal home page implements. PersonHomePresenter calls
 * onPersonHomeInfoLoaded, the two blacklist callbacks and the two call-check results once its
 * replies arrive. It also uses showToast and hideLoading from BaseView.
 */
package com.ixdarix.knowchat.group.person.mvp;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.MemberBlacklistDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberBlacklistIncreaseToPack;
import com.ixdarix.knowchat.network.topack.PersonHomeInfoQueryToPack;
import com.ixdarix.knowchat.network.topack.PrivateStoryBrowseToPack;

/**
 * 个人主页
 */
public interface PersonHomeContract {

    interface PersonHomeView extends BaseView {

        void onPersonHomeInfoLoaded(PersonHomeInfoQueryToPack toPack);

        void onBlacklistAdded(MemberBlacklistIncreaseToPack toPack);

        void onBlacklistRemoved(MemberBlacklistDecreaseToPack toPack);

        void clearAlbumPhotos();

        void onDataEmpty();

        void onRemindRefresh();

        void onPrivateStoryBrowsed(PrivateStoryBrowseToPack toPack);

        /**
         * callType and channel arrive as empty strings when they are absent, while firstPrice and
         * secondPrice can be null when the reply lacks them.
         */
        void onCallPermitted(String callType, String channel, String firstPrice, String secondPrice);

        /**
         * Receives the same callType and channel as onCallPermitted, with the failed reply
         * converted to a NetworkError.
         */
        void onCallFailure(NetworkError networkError, String callType, String channel);
    }
}
