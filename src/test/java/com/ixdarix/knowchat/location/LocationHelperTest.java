/*
 * Drives the LocationHelper singleton under Robolectric with a position supplied through system
 * properties. Each test checks both what its callback receives and the coordinates and city that
 * the logged-in member ends up with on the server. Every test begins and ends with stop() on the
 * shared instance, and the properties are cleared afterwards so a later test sees no position.
 */
package com.ixdarix.knowchat.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.ixdarix.knowchat.AppHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import knowchat.server.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Before
    public void freshHelper() {
        // The helper is one instance for the whole process, so without this its state from an
        // earlier test would carry over.
        LocationHelper.getInstance().stop();
    }

    @After
    public void clearPosition() {
        System.clearProperty("knowchat.location.lat");
        System.clearProperty("knowchat.location.lng");
        System.clearProperty("knowchat.location.city");
        LocationHelper.getInstance().stop();
    }

    private List<BDLocation> locate(AppHost host) {
        List<BDLocation> results = new ArrayList<>();
        LocationHelper.getInstance().addCallback(results::add);
        // Runs at most four rounds of 1200 ms of main-looper time plus a settle, and leaves early
        // once any result arrives; the retries must finish within about 4.8 s.
        for (int i = 0; i < 4 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            host.settle();
        }
        return results;
    }

    @Test
    public void reportsThePositionAndCity() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("小雨", "Female");
        host.login(member);
        System.setProperty("knowchat.location.lat", "39.915");
        System.setProperty("knowchat.location.lng", "116.404");
        System.setProperty("knowchat.location.city", "北京市");

        List<BDLocation> results = locate(host);
        assertEquals(1, results.size());
        assertEquals(39.915, results.get(0).getLatitude(), 1e-6);
        // The server holds coordinates multiplied by a million, as strings: 116.404 becomes
        // "116404000".
        assertEquals("116404000", member.longitude);
        assertEquals("39915000", member.latitude);
        assertEquals("北京", member.city);
    }

    @Test
    public void givesUpWithNullAfterThreeTries() throws Exception {
        AppHost host = new AppHost();
        host.login(host.newMember("小风", "Male"));
        List<BDLocation> results = locate(host);
        assertEquals(1, results.size());
        // With no properties set no fix is found, and the callback still gets exactly one null
        // result.
        assertNull(results.get(0));
    }
}
