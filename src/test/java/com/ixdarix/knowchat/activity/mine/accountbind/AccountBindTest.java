/*
 * Drives the account-bind screens end to end through AppHost under Robolectric. Each test creates
 * a member, logs in and opens the Mine tab and the account-bind page, then types and clicks while
 * asserting toasts, dialogs, the activity in front and the member's fields as the server holds
 * them. Binding a phone runs through three screens in order: number, auth code, then password. QQ
 * binding takes its sign-in result from the knowchat.auth.qq system property. tearDown clears that
 * property and the QQ-installed flag, both process-wide, so each test starts without them.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.group.login.password.PasswordLoginActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import knowchat.server.Member;
import knowchat.server.WalletHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    @After
    public void tearDown() {
        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, false);
        System.clearProperty("knowchat.auth.qq");
    }

    /**
     * Logs in, opens the fourth tab, then the account-bind entry. host.click hands back the
     * activity in front after the click, so the result is the account-bind screen.
     */
    private static Activity accountBind(AppHost host, Member member) {
        host.login(member);
        host.click(R.id.ll_fourth_tab);
        return host.click(R.id.tv_mine_account_bind);
    }

    /**
     * Sets the text directly on the field found in the given activity, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bindsAPhoneWithTheCodeThenSetsThePassword() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("绑手机", "Male");
        Activity bind = accountBind(host, member);
        // the login phone is cleared on the server: the member now binds one
        member.phone = "";
        // A fresh instance is started so the page reads the member again and shows the phone as
        // unbound. The instance opened by accountBind was drawn while the phone was still set.
        bind = host.start(new Intent(RuntimeEnvironment.getApplication(), AccountBindActivity.class));
        assertEquals("手机号：未绑定", ((TextView) bind.findViewById(R.id.tvBindPhone)).getText().toString());
        Activity phone = host.click(R.id.tvBindPhone);
        // With the number field empty, next only toasts and stays on this screen, which is why
        // phone is reused for typing below.
        host.click(R.id.tvPhoneBindNext);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.etPhoneBindNumber, "13912345678");
        Activity code = host.click(R.id.tvPhoneBindNext);
        assertTrue(code instanceof AuthCodeActivity);
        assertEquals("60秒后重发", ((TextView) code.findViewById(R.id.tvAuthCodeResend)).getText().toString());
        // A code that differs from the issued one is refused with a toast, and the code screen
        // stays in front.
        type(code, R.id.etAuthCode, "000000x");
        host.click(R.id.tvAuthCodeConfirm);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // authCode gives the code the server issued for this member and number, so this confirm
        // passes.
        type(code, R.id.etAuthCode, WalletHandlers.of(host.server).authCode(member.memberId, "13912345678"));
        Activity password = host.click(R.id.tvAuthCodeConfirm);
        assertTrue(password instanceof PhoneBindSetPasswordActivity);
        // The phone is bound on the server as soon as the code is accepted, before any password is
        // chosen.
        assertEquals("13912345678", member.phone);

        // Password checks run in order. "abc" fails the 6 to 16 length rule, "abcdefg" has length
        // 7 but no digit, and "abc123" passes both.
        type(password, R.id.etSetPasswordPassword, "abc");
        host.click(R.id.tvSetPasswordComplete);
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        type(password, R.id.etSetPasswordPassword, "abcdefg");
        host.click(R.id.tvSetPasswordComplete);
        assertEquals("密码须由字母和数字组成", ShadowToast.getTextOfLatestToast());
        type(password, R.id.etSetPasswordPassword, "abc123");
        host.click(R.id.tvSetPasswordComplete);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());
        assertEquals("abc123", member.password);
    }

    @Test
    public void setPasswordWithoutAPhoneCloses() throws Exception {
        AppHost host = new AppHost();
        // Started with no phone extra, the screen toasts a parameter error and finishes at once.
        Activity password = host.start(new Intent(RuntimeEnvironment.getApplication(), PhoneBindSetPasswordActivity.class));
        assertEquals("参数错误，请返回重试", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());
    }

    @Test
    public void bindsQq() throws Exception {
        AppHost host = new AppHost();
        Activity bind = accountBind(host, host.newMember("绑QQ", "Female"));
        // The installed flag lets the QQ option proceed, and the property supplies the sign-in
        // result. nanoTime makes the uid different on every run, and the name part ends up in the
        // row label.
        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, true);
        System.setProperty("knowchat.auth.qq", "uid=q" + System.nanoTime() + ";name=小Q");
        host.click(R.id.tvBindQQ);
        assertEquals("QQ绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("QQ：小Q", ((TextView) bind.findViewById(R.id.tvBindQQ)).getText().toString());
    }

    @Test
    public void changingThePhoneNeedsThePasswordAndStopsAtThreeWrong() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("换手机", "Male");
        accountBind(host, member);
        // This member keeps the phone given at creation, so the phone row opens password
        // verification rather than the phone-bind screen of the first test.
        Activity verify = host.click(R.id.tvBindPhone);
        assertTrue(verify instanceof PhoneChangeVerifyPasswordActivity);
        // Next stays disabled while the password field is empty.
        assertFalse(verify.findViewById(R.id.tvChangeVerifyNext).isEnabled());
        // Three wrong passwords reach the limit that the dialog below names.
        for (int i = 0; i < 3; i++) {
            type(verify, R.id.etChangeVerifyPassword, "wrong" + i);
            host.click(R.id.tvChangeVerifyNext);
        }
        type(verify, R.id.etChangeVerifyPassword, member.password);      // locked: the right one is refused too
        host.click(R.id.tvChangeVerifyNext);
        assertEquals("密码错误已达3次，请找回密码或稍后再试",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        member.wrongPasswords = 0;                                      // lifted, as a new password does
        // The right password is still in the field, so with the counter reset the click goes
        // through to the phone-bind screen.
        Activity next = host.click(R.id.tvChangeVerifyNext);
        assertTrue(next instanceof PhoneBindActivity);
        // FromPage tells the phone-bind screen it was opened to change an existing phone.
        assertEquals("ChangeBind", next.getIntent().getStringExtra("FromPage"));
    }

    @Test
    public void cancelsTheAccountOnlyWithItsNickname() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("要注销", "Female");
        accountBind(host, member);
        host.click(R.id.tvCancelAccount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty nickname is refused with a toast before anything else happens.
        dialog.findViewById(R.id.tvNicknameConfirm).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etNicknameInput)).setText("别人");
        dialog.findViewById(R.id.tvNicknameConfirm).performClick();
        // settle runs the pending work, so the mismatch toast has been shown when it is read.
        host.settle();
        assertEquals("昵称不匹配，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etNicknameInput)).setText("要注销");
        dialog.findViewById(R.id.tvNicknameConfirm).performClick();
        host.settle();
        // The matching nickname closes the dialog and cancels the account. Logging in again then
        // lands on the password login screen instead of the main screen.
        assertFalse(dialog.isShowing());
        assertTrue(member.cancelled);
        assertTrue(host.login(member) instanceof PasswordLoginActivity);
    }
}
