/*
 * One module's display setting; hide defaults to false, so a module shows unless the data says
 * otherwise.
 */
package com.ixdarix.knowchat.bean;

/**
 * 模块显示配置，按模块编号存放
 */
public class ModuleShowBean extends BaseBean {
    /** 模块是否隐藏 */
    private boolean hide;

    public boolean isHide() {
        return hide;
    }
}
