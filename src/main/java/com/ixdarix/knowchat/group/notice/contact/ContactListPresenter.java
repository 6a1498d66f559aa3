/*
 * Presenter for the contact lists. Every request goes through send, which posts the pack's XML to
 * the URL for a port name as a SessionKeyRequest registered with BasePresenter.addRequest. The
 * three list queries take an init time and a cursor for paging and share ListListener for
 * failures; follow and unfollow use their own listeners. Callbacks into the view happen only while
 * presenter.view is non-null.
 */
package com.ixdarix.knowchat.group.notice.contact;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.android.volley.Request;
import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;
import com.ixdarix.knowchat.network.onpack.MemberAttentionDecreaseOnPack;
import com.ixdarix.knowchat.network.onpack.MemberAttentionIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.notice.contacts.MemberAttentionBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.notice.contacts.MemberFansBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.notice.contacts.MemberFriendBrowseOnPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberAttentionBrowseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberFansBrowseToPack;
import com.ixdarix.knowchat.network.topack.notice.contacts.MemberFriendBrowseToPack;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.activity.MyApplication;

/**
 * 通讯录列表：关注、粉丝、好友各自分页查询，以及关注与取消关注
 */
public class ContactListPresenter extends BasePresenter<ContactContract.ContactView> implements ContactContract.ContactPresenter {

    /**
     * The view goes to BasePresenter, whose view field the listeners read.
     */
    public ContactListPresenter(ContactContract.ContactView view) {
        super(view);
    }

    /**
     * The port name picks the URL from ServiceUrls, and each caller passes the same name to its
     * listener as the request name.
     */
    private void send(String port, BasicOnPack onPack, BaseNetworkListener<?> listener) {
        // The same listener is passed in both the success and the error position, so
        // BaseNetworkListener handles both outcomes.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get(port), listener, listener);
        request.setBody(onPack.getXml());
        addRequest(request);
    }

    @Override
    public void requestFriendList(String initTime, String cursorLocation) {
        // initTime and cursorLocation are passed through unchanged; the view supplies them for
        // each page.
        send("MemberFriendBrowse", new MemberFriendBrowseOnPack(initTime, cursorLocation),
                new ListListener<MemberFriendBrowseToPack>(this, MemberFriendBrowseToPack.class, "MemberFriendBrowse") {
                    @Override
                    public void onSuccess(MemberFriendBrowseToPack pack) {
                        // A view that was detached while the request was pending gets no callback.
                        if (presenter.view != null) presenter.view.onFriendListLoaded(pack);
                    }
                });
    }

    @Override
    public void requestAttentionList(String initTime, String cursorLocation) {
        send("MemberAttentionBrowse", new MemberAttentionBrowseOnPack(initTime, cursorLocation),
                new ListListener<MemberAttentionBrowseToPack>(this, MemberAttentionBrowseToPack.class, "MemberAttentionBrowse") {
                    @Override
                    public void onSuccess(MemberAttentionBrowseToPack pack) {
                        // Same pattern as the friend list, delivering the pack to
                        // onAttentionListLoaded.
                        if (presenter.view != null) presenter.view.onAttentionListLoaded(pack);
                    }
                });
    }

    @Override
    public void requestFansList(String initTime, String cursorLocation) {
        send("MemberFansBrowse", new MemberFansBrowseOnPack(initTime, cursorLocation),
                new ListListener<MemberFansBrowseToPack>(this, MemberFansBrowseToPack.class, "MemberFansBrowse") {
                    @Override
                    public void onSuccess(MemberFansBrowseToPack pack) {
                        // Same pattern again, delivering the fans pack to onFansListLoaded.
                        if (presenter.view != null) presenter.view.onFansListLoaded(pack);
                    }
                });
    }

    @Override
    public void requestAttentionIncrease(MemberAttentionIncreaseOnPack attentionPack) {
        // The caller builds the pack, and AttentionIncreaseListener can hand replies other than
        // success to the view.
        send("MemberAttentionIncrease", attentionPack, new AttentionIncreaseListener(this));
    }

    @Override
    public void requestAttentionDecrease(MemberAttentionDecreaseOnPack decreasePack) {
        // Unfollow uses the plain success and failure path of AttentionDecreaseListener.
        send("MemberAttentionDecrease", decreasePack, new AttentionDecreaseListener(this));
    }

    /** 列表查询：失败时提示并结束加载更多 */
    abstract static class ListListener<T extends BasicToPack> extends BaseNetworkListener<T> {
        /**
         * Kept so that the anonymous subclasses and onFailure can reach the view.
         */
        final ContactListPresenter presenter;

        ListListener(ContactListPresenter presenter, Class<T> packClass, String requestName) {
            super(packClass, requestName);
            this.presenter = presenter;
        }

        @Override
        public void onFailure(NetworkError failure) {
            // Both ending load-more and the toast are skipped when the view is gone.
            if (presenter.view != null) {
                presenter.view.onLoadMoreFailed();
                // The toast uses the application context, so it does not depend on the view's
                // activity.
                ToastUtils.show(MyApplication.getInstance(), failure.getErrorMessage());
            }
        }
    }

    /** 关注：成功与“超出关注数”“需开通会员”都交给页面 */
    static class AttentionIncreaseListener extends BaseNetworkListener<MemberAttentionIncreaseToPack> {
        final ContactListPresenter presenter;

        AttentionIncreaseListener(ContactListPresenter presenter) {
            super(MemberAttentionIncreaseToPack.class, "MemberAttentionIncrease");
            this.presenter = presenter;
        }

        @Override
        public void handleResponse(String xml) {
            // The reply is parsed here, before the base handling, so any pack with a non-null
            // returnFlag reaches onAttentionIncreased. This lets the page react to limit or
            // membership replies as well as to success.
            MemberAttentionIncreaseToPack pack = MemberAttentionIncreaseToPack.parse(xml);
            if (pack != null && pack.returnFlag != null && presenter.view != null) {
                presenter.view.onAttentionIncreased(pack);
            } else {
                // Without a parsed flag or an attached view, the base handling takes over; this
                // class's onSuccess does nothing and its onFailure toasts.
                super.handleResponse(xml);
            }
        }

        /**
         * Left empty because replies with a flag already reached the view in handleResponse.
         */
        @Override
        public void onSuccess(MemberAttentionIncreaseToPack pack) {
        }

        @Override
        public void onFailure(NetworkError failure) {
            // The failure is toasted even when the view is gone.
            ToastUtils.show(MyApplication.getInstance(), failure.getErrorMessage());
        }
    }

    /** 取消关注 */
    static class AttentionDecreaseListener extends BaseNetworkListener<MemberAttentionDecreaseToPack> {
        final ContactListPresenter presenter;

        AttentionDecreaseListener(ContactListPresenter presenter) {
            super(MemberAttentionDecreaseToPack.class, "MemberAttentionDecrease");
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(MemberAttentionDecreaseToPack pack) {
            // A successful unfollow updates the view only while it is attached.
            if (presenter.view != null) presenter.view.onAttentionDecreased(pack);
        }

        @Override
        public void onFailure(NetworkError failure) {
            // As with follow, the failure toast does not depend on the view.
            ToastUtils.show(MyApplication.getInstance(), failure.getErrorMessage());
        }
    }
}
