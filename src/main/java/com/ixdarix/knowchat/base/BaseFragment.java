/*
 * Two flags make the first load happen once per view. viewReady is set at the end of onCreateView;
 * onResume, setUserVisibleHint and onHiddenChanged all go through loadIfVisible; onDestroyView
 * clears both flags so a recreated view loads again. Broadcast actions that subclasses add are
 * gathered in one IntentFilter and served by a single LocalBroadcastManager receiver, which is
 * removed in onDestroyView.
 */
package com.ixdarix.knowchat.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类。mGlideManager 为跟随本页生命周期的图片加载，rxPermissions 为本页的权限申请。
 * <p>
 * onCreate：读取宿主 Activity 的 Intent（parseIntent 等）、参数 Bundle（handleArguments 等）与
 * 保存的状态（restoreState），然后 onInit、onPrepare；useEventBus 时注册 EventBus。
 * <p>
 * onCreateView：按 getLayoutId（为 0 时取 getLayoutResId）加载布局，依次 initViews、initLayout、
 * initChildFragments、initCallManager、adjustStatusBar（isStatusBarTransparent 时）、initShareApi、
 * 登记广播（initReceiver、registerActions 等）、设置监听（setListeners、bindListeners 等）、initData。
 * <p>
 * 首次加载（loadData、onLazyLoad）：非懒加载或 shouldLoadOnCreate 时紧接 onCreateView；
 * 懒加载时在页面第一次可见时。两个布局 ID 都为 0 的子类自行创建视图，不走上述视图流程。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Holds the actions added through registerAction; onCreateView checks it once to decide
     * whether a receiver is needed.
     */
    private final IntentFilter actionFilter = new IntentFilter();
    private BroadcastReceiver receiver;
    /**
     * True from the end of onCreateView until onDestroyView; while it is false loadIfVisible does
     * nothing, so loadData never runs before the views exist.
     */
    private boolean viewReady;
    /**
     * Set before loadData runs and reset in onDestroyView, so loadData and onLazyLoad run once for
     * each created view.
     */
    private boolean loaded;

    /** 布局根视图 */
    protected View contentView;
    /** 跟随本页生命周期的图片加载，onCreate 起可用 */
    protected ImageRequestManager mGlideManager;
    /** 本页的权限申请，onCreate 起可用 */
    protected RxPermissions rxPermissions;

    /** 布局ID；为 0 时取 getLayoutResId */
    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGlideManager = ImageLoader.with(this);
        rxPermissions = new RxPermissions(this);
        // Falls back to a new empty Intent when there is no activity or the activity has no
        // intent, so the five Intent hooks never receive null.
        Intent intent = getActivity() != null && getActivity().getIntent() != null
                ? getActivity().getIntent() : new Intent();
        parseIntent(intent);
        readIntentExtras(intent);
        readArguments(intent);
        readIntentArgs(intent);
        handleIntent(intent);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        handleArguments(args);
        // This readArguments takes a Bundle and is a separate overload from readArguments(Intent)
        // above; Java picks between them by argument type.
        readArguments(args);
        restoreState(savedInstanceState);
        onInit();
        onPrepare();
        // The isRegistered check avoids EventBus's exception on a second register; a subclass that
        // turns on useEventBus needs at least one @Subscribe method, or register throws.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs after the Intent, the arguments and the saved state have been read, so values parsed
     * from them are ready here.
     */
    protected void onInit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        // Without a layout, contentView stays null, viewReady stays false and firstLoad is never
        // reached, so loadData and onLazyLoad do not run for such subclasses.
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        contentView = inflater.inflate(layoutId, container, false);
        initViews(contentView);
        initView(contentView);
        bindViews(contentView);
        initLayout();
        setupContent();
        initChildFragments();
        initCallManager();
        if (isStatusBarTransparent()) {
            adjustStatusBar();
        }
        initShareApi();
        // Every registerAction call must happen inside these hooks, because the filter is
        // inspected right after them and not again.
        initReceiver();
        registerActions();
        registerReceiver();
        registerReceivers();
        if (shouldRegisterReceiver()) {
            registerAlbumReceiver();
        }
        if (actionFilter.countActions() > 0) {
            receiver = new ActionReceiver(this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, actionFilter);
        }
        setListeners();
        bindListeners();
        initListeners();
        bindClickListeners();
        // initData runs before viewReady is set and before firstLoad, so whatever it prepares is
        // ready for loadData.
        initData();
        viewReady = true;
        // Example: with isLazyLoad true and shouldLoadOnCreate false this call is skipped, and the
        // load waits until onResume or a visibility callback finds the page visible. A non-lazy
        // fragment loads here, before its view is returned.
        if (shouldLoadOnCreate() || !isLazy()) {
            firstLoad();
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visible hint can change before the view exists or while the fragment is paused, so
        // only a resumed fragment checks; loadIfVisible also requires viewReady.
        if (isVisibleToUser && isResumed()) {
            loadIfVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfVisible();
        }
    }

    private void loadIfVisible() {
        // getUserVisibleHint defaults to true, so outside a pager only viewReady and the hidden
        // state decide.
        if (viewReady && getUserVisibleHint() && !isHidden()) {
            firstLoad();
        }
    }

    private void firstLoad() {
        if (loaded) {
            return;
        }
        // The flag is set first, so a repeated call from inside loadData or onLazyLoad returns at
        // the check above.
        loaded = true;
        loadData();
        onLazyLoad();
    }

    private boolean isLazy() {
        return isLazyLoad() || isLazyLoadEnabled() || shouldLoadLazily();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets a view rebuilt from the back stack load again, while a late
        // visibility callback in between finds viewReady false and does nothing.
        viewReady = false;
        loaded = false;
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // Must return the same value as in onCreate, since registration happened only if
        // useEventBus was true there.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** 沉浸式布局 */
    protected boolean isImmersive() {
        return false;
    }

    /** 为 true 时在视图创建后调用 adjustStatusBar */
    protected boolean isStatusBarTransparent() {
        return false;
    }

    protected void adjustStatusBar() {
    }

    protected boolean isToolbarVisible() {
        return false;
    }

    /** 以下读取宿主 Activity 的 Intent */
    protected void parseIntent(Intent intent) {
    }

    protected void readIntentExtras(Intent intent) {
    }

    protected void readArguments(Intent intent) {
    }

    protected void readIntentArgs(Intent intent) {
    }

    protected void handleIntent(Intent intent) {
    }

    /** 以下读取 Fragment 参数（没有参数时为空 Bundle） */
    protected void handleArguments(Bundle bundle) {
    }

    protected void readArguments(Bundle args) {
    }

    /** 重建时的保存状态，首次创建时为 null */
    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void onPrepare() {
    }

    protected void initViews(View contentView) {
    }

    protected void initView(View view) {
    }

    protected void bindViews(View view) {
    }

    protected void initLayout() {
    }

    protected void setupContent() {
    }

    protected void initChildFragments() {
    }

    protected void initCallManager() {
    }

    protected void initShareApi() {
    }

    protected void initReceiver() {
    }

    protected void registerActions() {
    }

    protected void registerReceiver() {
    }

    protected void registerReceivers() {
    }

    /** 为 true 时调用 registerAlbumReceiver */
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    protected void registerAlbumReceiver() {
    }

    protected void setListeners() {
    }

    protected void bindListeners() {
    }

    protected void initListeners() {
    }

    protected void bindClickListeners() {
    }

    protected void initData() {
    }

    /** 首次加载数据 */
    protected void loadData() {
    }

    protected void onLazyLoad() {
    }

    /** 以下任一为 true 时，首次加载推迟到页面第一次可见 */
    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    protected boolean shouldLoadLazily() {
        return false;
    }

    /** 为 true 时视图创建后立即加载，即使懒加载 */
    protected boolean shouldLoadOnCreate() {
        return false;
    }

    /** 为 true 时在 onCreate 注册、onDestroy 注销 EventBus */
    protected boolean useEventBus() {
        return false;
    }

    /** 在登记广播的回调中登记要接收的本地广播 */
    protected void registerAction(String action) {
        actionFilter.addAction(action);
    }

    protected void addReceiverAction(String action) {
        registerAction(action);
    }

    protected void addAction(String action) {
        registerAction(action);
    }

    /**
     * ActionReceiver calls this for every action in the filter; LocalBroadcastManager delivers
     * broadcasts on the main thread.
     */
    public void onReceive(Context context, Intent intent) {
        onBroadcastReceive(context, intent);
    }

    public void onBroadcastReceive(Context context, Intent intent) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    /** 在视图中查找控件 */
    protected <T extends View> T findView(View view, int id) {
        // T is inferred from the assignment, so a wrong type fails with a ClassCastException at
        // the caller; an unknown id returns null.
        return view.findViewById(id);
    }

    private static class ActionReceiver extends BroadcastReceiver {
        private final BaseFragment fragment;

        ActionReceiver(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            fragment.onReceive(context, intent);
        }
    }
}
