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

/**
 * Fragment 基类：按 getLayoutId 加载布局，依次 initViews、initShareApi、initReceiver、setListeners
 */
public abstract class BaseFragment extends Fragment {

    private final IntentFilter actionFilter = new IntentFilter();
    private BroadcastReceiver receiver;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
    }

    protected void onInit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        initViews(contentView);
        initShareApi();
        initReceiver();
        if (actionFilter.countActions() > 0) {
            receiver = new ActionReceiver(this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, actionFilter);
        }
        setListeners();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** 沉浸式布局 */
    protected boolean isImmersive() {
        return false;
    }

    protected void initViews(View contentView) {
    }

    protected void initShareApi() {
    }

    protected void initReceiver() {
    }

    protected void setListeners() {
    }

    /** 在 initReceiver 中登记要接收的本地广播 */
    protected void registerAction(String action) {
        actionFilter.addAction(action);
    }

    public void onReceive(Context context, Intent intent) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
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
