/*
 * Covers the login entry screens, with AppHost booted fresh before each test. The tests check the
 * agreement gate, one-key phone login, password login and WeChat authorisation, plus server
 * refusals for suspended registration, banned or locked accounts, new devices and unbound phones.
 * The one-key phone number and the WeChat authorisation result reach the app through system
 * properties. These properties and the store flags registrationSuspended and phoneRequired are
 * cleared in tearDown so no test leaks them. A later host.boot() restarts the app to check what
 * the saved login does on the next start.
 */
package com.ixdarix.knowchat.group.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.PureWebViewAct;
import com.ixdarix.knowchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.knowchat.group.information.perfect.PerfectInfoActivity;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;
import com.ixdarix.knowchat.group.login.password.PasswordLoginActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import knowchat.server.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Booting with no saved login leaves the login buttons clicked below in front.
        host.boot();
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so they must be cleared after every test.
        System.clearProperty("knowchat.onekey.phone");
        System.clearProperty("knowchat.auth.weixin");
        host.server.store.registrationSuspended = false;
        host.server.store.phoneRequired = false;
    }

    private static String uniquePhone() {
        // "139" plus the last eight digits of nanoTime, zero-padded: 123456789012 gives 56789012
        // and the phone "13956789012".
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /**
     * The password is derived from the member id so tests can type it. A complete profile also
     * gets a gender, and an incomplete one an empty gender.
     */
    private Member memberWithPhone(boolean perfectInfo) {
        Member member = host.server.store.addMember();
        member.phone = uniquePhone();
        member.password = "pw" + member.memberId;
        member.perfectInfo = perfectInfo;
        member.gender = perfectInfo ? "Female" : "";
        return member;
    }

    /**
     * Requires the profile completion screen in front. It picks a gender, taps complete, confirms
     * the dialog's positive button, and returns the screen reached afterwards.
     */
    private Activity completeProfile(int genderView) {
        assertTrue(host.current() instanceof PerfectInfoActivity);
        host.click(genderView);
        host.click(R.id.tv_complete_perfect);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return host.settle();
    }

    @Test
    public void loginNeedsTheAgreementAndItsLinksOpenTheirPages() throws Exception {
        // Comparing call counts proves the refused login sent nothing to the server.
        int calls = host.server.calls.size();
        host.click(R.id.ll_phone_login);
        assertEquals("同意用户协议及隐私政策后，才可以登录/注册哦～", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, host.server.calls.size());

        assertTrue(page(R.id.tv_privacy_hint).contains("<h3>知聊隐私政策</h3>"));
        // The first link left the web page in front, so the app is booted again before the second
        // link is clicked.
        host.boot();
        assertTrue(page(R.id.tv_user_deal_hint).contains("<h3>知聊用户协议</h3>"));
    }

    /** The page that a link opens: the shipped file its web view loads. */
    private String page(int link) throws java.io.IOException {
        Activity page = host.click(link);
        assertTrue(page instanceof PureWebViewAct);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_pure_web)).getLastLoadedUrl();
        try (java.io.InputStream in = page.getAssets().open(url.replace("file:///android_asset/", ""))) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void oneKeyNewNumberRegistersCompletesProfileAndLandsOnMainFrame() {
        String phone = uniquePhone();
        System.setProperty("knowchat.onekey.phone", phone);
        // Tapping the agreement icon comes before any login button; without it the gate toast is
        // shown instead.
        host.click(R.id.iv_user_deal_agree);
        // An unknown number is registered and sent to profile completion.
        assertTrue(host.click(R.id.ll_phone_login) instanceof PerfectInfoActivity);

        host.click(R.id.tv_complete_perfect);
        // Completing the profile without a gender is refused with a toast.
        assertEquals("您还没有选择性别哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(completeProfile(R.id.ll_sexy_male) instanceof MainFrameActivity);

        // The store lookup shows the number was registered with the chosen gender and a complete
        // profile.
        Member member = host.server.store.memberByPhone(phone);
        assertEquals("Male", member.gender);
        assertTrue(member.perfectInfo);
    }

    @Test
    public void oneKeyCompleteProfileLogsInAndTheNextStartLogsInAgain() {
        Member member = memberWithPhone(true);
        System.setProperty("knowchat.onekey.phone", member.phone);
        host.click(R.id.iv_user_deal_agree);
        assertTrue(host.click(R.id.ll_phone_login) instanceof MainFrameActivity);

        // Only calls made after this point are searched, so PhoneLoginVest must come from the
        // restart's saved login.
        int calls = host.server.calls.size();
        assertTrue(host.boot() instanceof MainFrameActivity);
        assertTrue(host.server.calls.subList(calls, host.server.calls.size()).contains("PhoneLoginVest"));
    }

    @Test
    public void suspendedRegistrationShowsTheServersText() {
        host.server.store.registrationSuspended = true;
        System.setProperty("knowchat.onekey.phone", uniquePhone());
        host.click(R.id.iv_user_deal_agree);
        // The login stays on the fast login screen, with the server's text in a dialog.
        assertTrue(host.click(R.id.ll_phone_login) instanceof FastLoginActivity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注册通道暂时关闭，请稍后再试", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aBannedAccountIsToldItIsLocked() {
        Member member = memberWithPhone(true);
        member.forbidden = true;
        System.setProperty("knowchat.onekey.phone", member.phone);
        host.click(R.id.iv_user_deal_agree);
        assertTrue(host.click(R.id.ll_phone_login) instanceof FastLoginActivity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该账号已被封禁", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordThenLogsIn() {
        Member member = memberWithPhone(true);
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
        // the back icon is its word (返回) on a plain placeholder, wider than tall
        android.graphics.drawable.Drawable back = ((android.widget.ImageView) login.findViewById(R.id.iv_password_login_back)).getDrawable();
        assertTrue(back.getIntrinsicWidth() > back.getIntrinsicHeight());
        ((EditText) login.findViewById(R.id.et_password_login_phone)).setText(member.phone);
        ((EditText) login.findViewById(R.id.et_password_login_password)).setText("wrong");
        // A wrong password keeps the password screen in front with a toast.
        assertTrue(host.click(R.id.tv_password_login_submit) instanceof PasswordLoginActivity);
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_password_login_password)).setText(member.password);
        assertTrue(host.click(R.id.tv_password_login_submit) instanceof MainFrameActivity);
        // A successful password login is saved, so the next boot lands on the main frame.
        assertTrue(host.boot() instanceof MainFrameActivity);
    }

    @Test
    public void threeWrongPasswordsLockTheAccountForEveryLogin() {
        Member member = memberWithPhone(true);
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_password_login_phone)).setText(member.phone);
        // The fourth attempt uses the right password and is still refused, because three failures
        // lock the account.
        for (String password : new String[]{"wrong1", "wrong2", "wrong3", member.password}) {
            ((EditText) login.findViewById(R.id.et_password_login_password)).setText(password);
            assertTrue(host.click(R.id.tv_password_login_submit) instanceof PasswordLoginActivity);
        }
        assertEquals("密码错误已达3次，请找回密码或稍后再试", ShadowToast.getTextOfLatestToast());

        // The lock also stops one-key login after a restart, with the same message.
        host.boot();
        System.setProperty("knowchat.onekey.phone", member.phone);
        host.click(R.id.iv_user_deal_agree);
        assertTrue(host.click(R.id.ll_phone_login) instanceof FastLoginActivity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密码错误已达3次，请找回密码或稍后再试", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aNewDeviceOrAnUnboundPhoneStopsTheLoginWithTheServersWord() {
        Member member = memberWithPhone(true);
        // A member on a new device is stopped with the server's toast.
        member.newDevice = true;
        System.setProperty("knowchat.onekey.phone", member.phone);
        host.click(R.id.iv_user_deal_agree);
        assertTrue(host.click(R.id.ll_phone_login) instanceof FastLoginActivity);
        assertEquals("你正在新设备上登录，请先验证手机号", ShadowToast.getTextOfLatestToast());

        Member weChat = host.server.store.addMember();
        weChat.userType = "WeChat";
        weChat.unionId = "wx" + System.nanoTime();
        weChat.perfectInfo = true;
        // With phoneRequired set, a WeChat member without a phone is told to bind one.
        host.server.store.phoneRequired = true;
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        // The authorisation result is given as key=value pairs separated by semicolons: uid, name
        // and unionid.
        System.setProperty("knowchat.auth.weixin", "uid=" + weChat.unionId + ";name=小明;unionid=" + weChat.unionId);
        assertTrue(host.click(R.id.iv_wx_login) instanceof FastLoginActivity);
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatRegistersCompletesProfileAndLogsInNextTime() {
        // Marks WeChat as installed so the login goes on to authorisation.
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        String unionId = "wx" + System.nanoTime();
        System.setProperty("knowchat.auth.weixin", "uid=" + unionId + ";name=小明;unionid=" + unionId);
        host.click(R.id.iv_user_deal_agree);
        host.click(R.id.iv_wx_login);
        assertTrue(completeProfile(R.id.ll_sexy_female) instanceof MainFrameActivity);
        // The member created by authorisation is found by its auth type and union id, with the
        // chosen gender.
        assertEquals("Female", host.server.store.memberByAuth("WeChat", unionId).gender);

        int calls = host.server.calls.size();
        assertTrue(host.boot() instanceof MainFrameActivity);
        // The restart logs in again through AuthorizeUserLoginNew, found among calls made after
        // the count.
        assertTrue(host.server.calls.subList(calls, host.server.calls.size()).contains("AuthorizeUserLoginNew"));
    }

    @Test
    public void weChatNotInstalledIsToldAndNothingIsSent() {
        // With WeChat reported as not installed, the tap gives a toast and sends no server call.
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        int calls = host.server.calls.size();
        host.click(R.id.iv_user_deal_agree);
        host.click(R.id.iv_wx_login);
        assertEquals("本地未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, host.server.calls.size());
    }

    @Test
    public void aSavedLoginThatFailsFallsBackToFastLoginWithTheMessage() {
        Member member = memberWithPhone(true);
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
        ((EditText) login.findViewById(R.id.et_password_login_phone)).setText(member.phone);
        ((EditText) login.findViewById(R.id.et_password_login_password)).setText(member.password);
        // This login is saved for the next start.
        host.click(R.id.tv_password_login_submit);
        // Changing the password in the store makes the saved login fail on the next boot.
        member.password = "changed";

        // The failed saved login falls back to the fast login screen and shows the server's
        // password message.
        assertTrue(host.boot() instanceof FastLoginActivity);
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
