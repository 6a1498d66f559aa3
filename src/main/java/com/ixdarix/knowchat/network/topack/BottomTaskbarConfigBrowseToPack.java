/*
 * Parses the bottom taskbar configuration by handing the whole XML to the app's pack converter,
 * which fills this class. The list starts empty, so it is non-null when the converter does not
 * replace it.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.bean.TaskbarConfigPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部任务栏配置应答：按标签顺序的名称、图片和文字颜色
 */
public class BottomTaskbarConfigBrowseToPack extends BasicToPack {

    private List<TaskbarConfigPack> taskbarConfigPacks = new ArrayList<>();

    public List<TaskbarConfigPack> getTaskbarConfigPacks() {
        return taskbarConfigPacks;
    }

    /**
     * 无法解析时返回 null
     */
    public static BottomTaskbarConfigBrowseToPack parse(String xml) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, BottomTaskbarConfigBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
