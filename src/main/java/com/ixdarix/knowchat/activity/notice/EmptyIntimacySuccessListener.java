/*
 * Result listener for clearing one member's intimacy, bound to the list position that was acted
 * on. On success it removes that entry from the fragment's members list, passes the list to the
 * adapter, and shows the empty layout once nothing is left. On failure it shows the error message
 * as a toast.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 清空亲密度成功：从列表中移除该会员
 */
class EmptyIntimacySuccessListener extends BaseNetworkListener<BasicToPack> {
    final NoticeIntimacyFragment fragment;
    final int position;

    EmptyIntimacySuccessListener(NoticeIntimacyFragment fragment, int position) {
        super(BasicToPack.class, "EmptyIntimacy");
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(BasicToPack pack) {
        // The bounds check covers a position that no longer fits the list, e.g. position 5 after
        // the list shrank to 3. In that case removal is skipped, but the empty check below still
        // runs.
        if (position >= 0 && position < fragment.members.size()) {
            fragment.members.remove(position);
            fragment.browseAdapter.setNewData(fragment.members);
        }
        if (fragment.members.isEmpty()) {
            fragment.emptyLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onFailure(NetworkError failure) {
        ToastUtils.showToast(fragment.context, failure.getErrorMessage());
    }
}
