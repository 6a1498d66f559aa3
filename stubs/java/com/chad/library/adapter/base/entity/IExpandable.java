// Stand-in for com.chad.library BaseRecyclerViewAdapterHelper 2.x: an item whose sub-items expandAll() lists after it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
