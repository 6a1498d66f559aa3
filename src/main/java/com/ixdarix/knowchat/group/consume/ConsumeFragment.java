package com.ixdarix.knowchat.group.consume;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;

/**
 * 首页求聊：男生在此发起求聊，由在线的女生抢接
 */
public class ConsumeFragment extends BaseFragment {

    public static ConsumeFragment newInstance() {
        return new ConsumeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_consume;
    }
}
