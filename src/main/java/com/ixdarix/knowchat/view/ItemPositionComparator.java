/*
 * Orders VerticalViewPager.ItemInfo objects by ascending position, using compareItems, which
 * returns the position difference (negative when lhs comes first).
 */
package com.ixdarix.knowchat.view;

import java.util.Comparator;

/**
 * 根据位置比较 ItemInfo
 */
class ItemPositionComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((VerticalViewPager.ItemInfo) lhs, (VerticalViewPager.ItemInfo) rhs);
    }

    public int compareItems(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
