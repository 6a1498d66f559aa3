/*
 * Read-only configuration for one bottom tab: its name, two image values (one for the grey state)
 * and the text colors for the selected and unselected states, all Strings that default to empty.
 */
package com.ixdarix.knowchat.bean;

/**
 * 底部任务栏(tab)配置
 */
public class TaskbarConfigPack extends BaseBean {
    private String taskbarName = "";
    private String taskbarImage = "";
    private String taskbarGreyImage = "";
    /** 选中时文字颜色 */
    private String selectTaskNanmeColour = "";
    /** 未选中时文字颜色 */
    private String noSelectTaskNanmeColour = "";

    public String getTaskbarName() {
        return taskbarName;
    }

    public String getTaskbarImage() {
        return taskbarImage;
    }

    public String getTaskbarGreyImage() {
        return taskbarGreyImage;
    }

    public String getSelectTaskNanmeColour() {
        return selectTaskNanmeColour;
    }

    public String getNoSelectTaskNanmeColour() {
        return noSelectTaskNanmeColour;
    }
}
