/*
 * Request packet that carries the current member ID. The shared XML converter turns it into XML,
 * and it is sent under request code 14_129.
 */
package com.ixdarix.knowchat.network.onpack.notice.meet;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.NetworkPackable;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**  约见在线人数功能的通知请求协议
 */

public class MeetUserNumQueryOnPack extends BasicOnPack implements NetworkPackable {

    /**
     * Read once, when the packet is built. A packet kept past a login change still carries the
     * member ID that UserManager returned at construction.
     */
    private String memberID = UserManager.getMemberId(); //会员ID

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    @Override
    public String getRequestCode() {
        return "14_129";
    }
}
