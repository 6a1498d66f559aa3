/*
 * Fragment base that owns one presenter: onInit gets it from the subclass factory createPresenter,
 * passes it through GenericUtils.checkNotNull and calls its onCreate. The fragment's view and
 * instance teardown are then forwarded to the presenter's onDestroyView and onDestroy.
 */
package com.ixdarix.knowchat.base.mvp;

import android.widget.Toast;

import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.utils.GenericUtils;

public abstract class BaseMvpFragment<P extends Presenter> extends BaseFragment implements BaseView {

    public P presenter;
    @Override
    protected void onInit() {
        super.onInit();
        presenter = GenericUtils.checkNotNull(createPresenter());
        presenter.onCreate();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showToast(String str) {
        // getActivity() returns null while the fragment is detached, so the toast is skipped then.
        if (getActivity() != null)
            Toast.makeText(getActivity(),str,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastRes(int strResId) {
        if (getActivity() != null)
            Toast.makeText(getActivity(),strResId,Toast.LENGTH_SHORT).show();
    }
}
