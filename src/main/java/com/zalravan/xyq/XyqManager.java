/*
 * Keeps the wishes received during a call in one shared singleton list. Every method locks the
 * instance, so adds from one thread and reads from another do not interleave.
 */
package com.zalravan.xyq;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话中的小心愿：每次通话开始时清空，通话中收到的依次显示
 */
public class XyqManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static final XyqManager INSTANCE = new XyqManager();

    private final List<XyqBean> hopes = new ArrayList<>();

    public static XyqManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the list so wishes from the previous call do not carry over.
     */
    public synchronized void onCallStart() {
        hopes.clear();
    }

    /** 抢聊通话开始时同样重新计 */
    public synchronized void refresh() {
        hopes.clear();
    }

    public synchronized void add(XyqBean hope) {
        hopes.add(hope);
    }

    /**
     * Returns a copy, so a caller can iterate over it while add runs on another thread.
     */
    public synchronized List<XyqBean> getHopes() {
        return new ArrayList<>(hopes);
    }
}
