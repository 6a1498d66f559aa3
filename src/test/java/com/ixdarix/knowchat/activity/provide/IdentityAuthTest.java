/*
 * Robolectric test of the identity form, which checks the name, then checks the id number, then
 * saves both to the member and finishes.
 */
package com.ixdarix.knowchat.activity.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.mainframe.MainFrameActivity;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdentityAuthTest {

    private Activity submit(AppHost host, Activity screen, String name, String idNo) {
        ((EditText) screen.findViewById(R.id.etName)).setText(name);
        ((EditText) screen.findViewById(R.id.etIDNo)).setText(idNo);
        // Returns whatever the submit click leads to, although the test reads toasts and the
        // member record instead.
        return host.click(R.id.tvSubmit);
    }

    @Test
    public void verifiesNameAndIdNumber() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("小芳", "Female");
        assertTrue(host.login(member) instanceof MainFrameActivity);
        Activity screen = host.start(new Intent(host.current(), IdentityAuthenVerifyActivity.class));

        // The id number is valid here, so the toast can only come from the empty name; the name is
        // checked first.
        submit(host, screen, "", "110101199001011234");
        assertEquals(screen.getString(R.string.kc_live_enter_name), ShadowToast.getTextOfLatestToast());
        submit(host, screen, "王芳", "");
        assertEquals(screen.getString(R.string.kc_live_enter_IDNo), ShadowToast.getTextOfLatestToast());
        // 17 characters is rejected, and the member's idNumber stays empty.
        submit(host, screen, "王芳", "11010119900101123");
        assertEquals(screen.getString(R.string.kc_live_enter_correct_IDNo), ShadowToast.getTextOfLatestToast());
        assertEquals("", member.idNumber);

        // 18 characters ending in a lowercase x is accepted and stored uppercased; the screen then
        // sets RESULT_OK and finishes.
        submit(host, screen, "王芳", "11010119900101123x");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertEquals("王芳", member.realName);
        assertEquals("11010119900101123X", member.idNumber);
    }
}
