/*
 * Boots the app under Robolectric through AppHost and checks first start against the in-process
 * server's store. With no saved ClientInfo, the boot registers one device, saves the returned id
 * locally and lands on the fast-login screen. When a server device id is already saved, the boot
 * submits nothing and still clears the first-start flag.
 */
package com.ixdarix.knowchat.group.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.device.ClientInfo;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {

    @Test
    public void freshStartRegistersDeviceAndShowsLogin() throws Exception {
        AppHost host = new AppHost();
        // Counting before boot lets the assertion demand exactly one new registration rather than
        // a fixed store size.
        int before = host.server.store.clientInfos.size();

        Activity activity = host.boot();

        assertTrue(activity instanceof FastLoginActivity);
        assertEquals(before + 1, host.server.store.clientInfos.size());
        String deviceId = ClientInfo.load(activity).serverDeviceId;
        assertTrue(host.server.store.clientInfos.containsKey(deviceId));
        assertTrue(AppHost.visibleTexts(activity).contains("本机号码一键登录"));
    }

    @Test
    public void storedServerDeviceIdIsNotSubmittedAgain() throws Exception {
        AppHost host = new AppHost();
        ClientInfo stored = new ClientInfo();
        stored.serverDeviceId = "D-earlier";
        stored.save();
        int before = host.server.store.clientInfos.size();

        host.boot();

        assertEquals(before, host.server.store.clientInfos.size());
        // The default true is passed so that only a value written during boot can make this false.
        assertEquals(false, PreferenceHelper.getBoolean(PreferenceKeys.isFirstStart, true));
    }
}
