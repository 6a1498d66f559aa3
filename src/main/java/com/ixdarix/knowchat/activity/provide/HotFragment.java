/*
 * Creates the type-1 list page with its provide type stored in the arguments. It routes filter
 * changes and refresh requests from the hall to the inherited list-fragment methods.
 */
package com.ixdarix.knowchat.activity.provide;

import android.os.Bundle;

import java.util.Map;

/**
 * 聊场「热门」页：类型 1 的卡片列表，接收大厅的筛选条件
 */
public class HotFragment extends ProvideListFragment {

    public static HotFragment newInstance(int provideType) {
        HotFragment fragment = new HotFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PROVIDE_TYPE_KEY, provideType);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** 筛选条件变化：视图未建好时只记下，建好后随首页请求生效 */
    public void updateParams(Map<String, String> params) {
        // A null recyclerView means the view is not built yet. The filters are then only merged
        // into the stored map and go out with the first-page request.
        if (recyclerView != null) {
            applyFilters(params);
        } else {
            filters.putAll(params);
        }
    }

    /** 回到顶部并刷新 */
    public void refresh() {
        scrollToTop();
    }
}
