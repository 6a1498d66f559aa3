/*
 * Robolectric tests for the honor page. It is a WebView loaded with the member's id, and its
 * JavaScript bridge named "jumpjava" is called directly by reflection. An apply call with an empty
 * message leads straight to the audit screen, which submits on to identity verification. A call
 * with a message shows an alert first, and its OK button leads on to the audit.
 */
package com.ixdarix.knowchat.activity.provide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HonorQueryTest {

    @Test
    public void honorPageLeadsToIdentityVerification() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("小月", "Female");
        host.login(member);
        Activity honor = host.start(new Intent(host.current(), HonorQueryWebviewActivity.class));

        assertEquals("女神权益", ((TextView) honor.findViewById(R.id.tvHonorTitle)).getText().toString());
        WebView webView = honor.findViewById(R.id.wvHonor);
        // The URL is the server's base URL plus h5/honor.html, with the member id as the MemberID
        // query parameter.
        assertEquals(host.server.url() + "h5/honor.html?MemberID=" + member.memberId, shadowOf(webView).getLastLoadedUrl());

        // the page's JS bridge asks to apply: a woman goes to the goddess audit, which asks for identity verification
        Object bridge = shadowOf(webView).getJavascriptInterface("jumpjava");
        java.lang.reflect.Method apply = bridge.getClass().getMethod("HonorApplySubmit", String.class);
        // Lets invoke work even when the bridge's class is not public.
        apply.setAccessible(true);
        apply.invoke(bridge, "");
        // host.settle returns the screen in front once pending work has run.
        assertTrue(host.settle() instanceof HonorMsSubmitAuditActivity);
        assertTrue(host.click(R.id.tv_honor_audit_submit) instanceof IdentityAuthenVerifyActivity);
    }

    @Test
    public void applyPromptFromThePageThreadShowsThenLeadsToTheAudit() throws Exception {
        AppHost host = new AppHost();
        host.login(host.newMember("小星", "Female"));
        Activity honor = host.start(new Intent(host.current(), HonorQueryWebviewActivity.class));
        Object bridge = shadowOf((WebView) honor.findViewById(R.id.wvHonor)).getJavascriptInterface("jumpjava");
        java.lang.reflect.Method apply = bridge.getClass().getMethod("HonorApplySubmit", String.class);
        apply.setAccessible(true);

        // the WebView calls its bridge on a thread of its own
        java.util.concurrent.atomic.AtomicReference<Throwable> failed = new java.util.concurrent.atomic.AtomicReference<>();
        // Any throwable is stored instead of thrown, because an exception on this thread would not
        // fail the test.
        Thread page = new Thread(() -> {
            try {
                apply.invoke(bridge, "请先完成认证");
            } catch (Throwable e) {
                failed.set(e);
            }
        });
        page.start();
        // Joining first means the stored failure is final when it is checked.
        page.join();
        assertEquals(null, failed.get());
        // The prompt only appears once the main thread runs the work the bridge posted.
        host.settle();
        android.app.AlertDialog prompt = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先完成认证", shadowOf(prompt).getMessage().toString());
        // The positive button is what moves on to the audit screen.
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.settle() instanceof HonorMsSubmitAuditActivity);
    }
}
