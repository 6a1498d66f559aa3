/*
 * Presenter base that keeps its view and a destroyed flag. onCreate clears the flag. onDestroy
 * sets it, asks RequestManager to cancel what addRequest registered under this presenter, and then
 * drops the view.
 */
package com.ixdarix.knowchat.base.mvp;

import com.android.volley.Request;
import com.ixdarix.knowchat.request.RequestManager;

/**
 * BasicPresenter。可以用来做里面的代码模板。
 *
 */
public class BasePresenter<V extends BaseView> implements Presenter {
    public V view;

    private boolean destroyed;

    public BasePresenter(V view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        destroyed = false;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
        destroyed = true;
        RequestManager.getInstance().cancelAll(this);
        // From here on view is null, so code that runs after teardown can test isDestroyed before
        // touching it.
        view = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void addRequest(Request request){
        RequestManager.getInstance().add(request,this);
    }
}
