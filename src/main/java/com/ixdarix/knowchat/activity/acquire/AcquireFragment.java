package com.ixdarix.knowchat.activity.acquire;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;

/**
 * 首页抢聊：女生在此等待男生发起的求聊，来电时接听
 */
public class AcquireFragment extends BaseFragment {

    public static AcquireFragment newInstance() {
        return new AcquireFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_acquire;
    }
}
