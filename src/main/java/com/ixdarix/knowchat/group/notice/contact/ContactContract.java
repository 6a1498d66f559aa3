/*
 * Pairs the view and presenter of the relation lists. The presenter fetches one page of the
 * friend, attention or fans list, or sends a follow or unfollow request. The view receives each
 * result through the callback that matches the request.
 */
package com.ixdarix.knowchat.group.notice.contact;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.base.mvp.Presenter;
import com.ixdarix.knowchat.network.onpack.MemberAttentionDecreaseOnPack;
import com.ixdarix.knowchat.network.onpack.MemberAttentionIncreaseOnPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberAttentionBrowseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberFansBrowseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberFriendBrowseToPack;

/**
 * 联系人列表契约接口
 */
public class ContactContract {

    /**
     * ContactListFragment implements this view: each list callback replaces or appends a page, and
     * onLoadMoreFailed marks the load-more footer as failed.
     */
    interface ContactView extends BaseView {
        void onFriendListLoaded(MemberFriendBrowseToPack friendBrowse);
        void onAttentionListLoaded(MemberAttentionBrowseToPack attentionBrowse);
        void onFansListLoaded(MemberFansBrowseToPack fansBrowse);
        void onAttentionIncreased(MemberAttentionIncreaseToPack attentionPack);
        void onAttentionDecreased(MemberAttentionDecreaseToPack decreasePack);
        void onLoadMoreFailed();
    }

    interface ContactPresenter extends Presenter {
        /**
         * initTime and cursorLocation are sent back as the previous response returned them; a
         * fresh load passes an empty initTime and a cursor of "0".
         */
        void requestFriendList(String initTime, String cursorLocation);
        void requestAttentionList(String initTime, String cursorLocation);
        void requestFansList(String initTime, String cursorLocation);
        /**
         * The pack carries the current user's member id and the target's member id; the result
         * arrives in onAttentionIncreased or onAttentionDecreased.
         */
        void requestAttentionIncrease(MemberAttentionIncreaseOnPack attentionPack);
        void requestAttentionDecrease(MemberAttentionDecreaseOnPack decreasePack);
    }
}
