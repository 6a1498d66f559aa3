package com.ixdarix.knowchat.base.mvp;

/**
 * 说明：presenter 的生命周期，由持有它的 Activity / Fragment 依次调用。
 */
public interface Presenter {

    /** 宿主创建时调用 */
    void onCreate();

    /** 宿主的界面创建完成后调用 */
    void onViewCreated();

    /** 宿主的界面销毁时调用 */
    void onDestroyView();

    /** 宿主销毁时调用，此后不应再回调界面 */
    void onDestroy();
}
