/*
 * Activity base that holds one presenter. onInit gets it from createPresenter, passes it through
 * GenericUtils.checkNotNull and calls onCreate. onBeforeDestroy forwards onDestroyView, and
 * onDestroy forwards onDestroy and then clears the field.
 */
package com.ixdarix.knowchat.base.mvp;

import android.widget.Toast;

import com.ixdarix.knowchat.base.BasicActivity;
import com.ixdarix.knowchat.utils.GenericUtils;

/**
 * 说明：基础Activity，这里持有一个presenter，用来管理presenter的生命周期。
 */
public abstract class BasicMvpActivity<P extends Presenter> extends BasicActivity implements BaseView{

    protected P presenter;

    @Override
    protected void onInit() {
        super.onInit();
        presenter = GenericUtils.checkNotNull(createPresenter());
        presenter.onCreate();
    }

    /**
     * 实例化 presenter
     * @return presenter
     */
    abstract protected P createPresenter();

    @Override
    protected void onBeforeDestroy() {
        super.onBeforeDestroy();
        // The null checks cover teardown when onInit never ran or when the presenter was already
        // cleared by onDestroy.
        if (presenter != null){
            presenter.onDestroyView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void showToast(String str) {
        // The activity is itself the Context, so unlike the fragment base no null check is needed.
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastRes(int strResId) {
        Toast.makeText(this,strResId,Toast.LENGTH_SHORT).show();
    }
}
