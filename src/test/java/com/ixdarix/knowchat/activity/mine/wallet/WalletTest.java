/*
 * Checks recharge and withdraw from the Mine tab under Robolectric, comparing what the screens
 * show and start with the state WalletHandlers keeps: orders, coins, income, records, withdraw
 * accounts and frozen amounts. Recharge picks a pay way in RechargePayWayDailogActivity. Depending
 * on aliPaySwitch and weiXinPaySwitch, it opens a web pay page, an alipays link, or an intent to
 * the WeChat app. Withdraw binds a WeChat account, checks the amount and certification, then takes
 * a selfie and uploads it. Tests change the switches and the refusal flag, so tearDown sets them
 * back to "1" and false and clears the WeChat flag and property.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.ZFBWapPayActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import knowchat.server.Member;
import knowchat.server.ServerStandIn;
import knowchat.server.WalletHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void tearDown() throws Exception {
        WalletHandlers wallet = WalletHandlers.of(ServerStandIn.shared());
        wallet.aliPaySwitch = wallet.weiXinPaySwitch = "1";
        wallet.weiXinAppOrdersRefused = false;
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        System.clearProperty("knowchat.auth.weixin");
    }

    /**
     * Logs in and opens the fourth tab. It returns the main activity so a test can click its views
     * again after other screens come to the front.
     */
    private static Activity mineTab(AppHost host, Member member) {
        Activity main = host.login(member);
        host.click(R.id.ll_fourth_tab);
        return main;
    }

    @Test
    public void alipayOrderStaysUnpaidUntilPaidThenShowsInRecords() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("充值者", "Male");
        mineTab(host, member);
        // With the switches at "1" and no pay way chosen, confirm opens ZFBWapPayActivity.
        assertTrue(host.click(R.id.tv_mine_recharge) instanceof RechargePayWayDailogActivity);
        Activity pay = host.click(R.id.tvPayWayConfirm);
        assertTrue(pay instanceof ZFBWapPayActivity);
        WalletHandlers wallet = WalletHandlers.of(host.server);
        // The order is found by member, since the order map can hold orders of other members.
        WalletHandlers.Order order = wallet.orders.values().stream()
                .filter(o -> o.memberId.equals(member.memberId)).findFirst().get();
        assertTrue(pay.getIntent().getStringExtra("webUrl").endsWith("?Out_Trade_No=" + order.outTradeNo));
        assertFalse(order.paid);
        assertEquals(0, member.coins);

        // markPaid reports success and credits the order, moving coins from 0 to 60. Until then
        // the order stays unpaid and coins stay 0.
        assertTrue(wallet.markPaid(order.outTradeNo));
        assertEquals(60, member.coins);
        Activity records = host.start(new Intent(RuntimeEnvironment.getApplication(), RechargeRecordsListActivity.class));
        assertTrue(AppHost.visibleTexts(records).contains("充值60知币"));
        // An Expend record is added on the server, then the Expend tab is chosen. Its list shows
        // the call record and no longer the recharge.
        wallet.addRecord(member.memberId, "Expend", 20, "视频通话");
        host.click(R.id.tvRecordsExpend);
        assertTrue(AppHost.visibleTexts(records).contains("视频通话"));
        assertFalse(AppHost.visibleTexts(records).contains("充值60知币"));
    }

    @Test
    public void serverSwitchesOnAliPaySignAndWeChatAppPayWhichNeedsTheWeChatApp() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("开关", "Male");
        WalletHandlers wallet = WalletHandlers.of(host.server);
        // Switch "2" changes both pay ways. AliPay gives an alipays link carrying the trade number
        // and a sign, and WeChat goes through the WeChat app.
        wallet.aliPaySwitch = "2";
        wallet.weiXinPaySwitch = "2";
        Activity main = mineTab(host, member);
        host.click(R.id.tv_mine_recharge);
        Activity aliPay = host.click(R.id.tvPayWayConfirm);
        WalletHandlers.Order ali = order(wallet, member, "AliPay");
        assertTrue(aliPay.getIntent().getStringExtra("webUrl").startsWith("alipays://platformapi/startapp?out_trade_no=" + ali.outTradeNo + "&sign="));

        // The AliPay screen is in front, so the recharge view of main is clicked directly, and
        // settle returns the pay-way screen it opens.
        main.findViewById(R.id.tv_mine_recharge).performClick();
        Activity dialog = host.settle();
        host.click(R.id.tvPayWayWeiXin);
        // Without WeChat installed, the same dialog stays in front after confirm, with a toast and
        // without finishing.
        assertTrue(host.click(R.id.tvPayWayConfirm) == dialog);
        assertEquals("本地未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        installWeChat();
        host.click(R.id.tvPayWayConfirm);
        WalletHandlers.Order weiXin = order(wallet, member, "WeiXin");
        // host.toOtherApps records intents aimed at other apps. The last one is the pay request,
        // whose prepay id is "wx" plus the order's trade number.
        Intent toWeChat = host.toOtherApps.get(host.toOtherApps.size() - 1);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("wx" + weiXin.outTradeNo, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        // Opening either payment pays nothing: both orders stay unpaid and coins stay 0.
        assertFalse(ali.paid || weiXin.paid);
        assertEquals(0, member.coins);
    }

    @Test
    public void refusedWeChatOrderHidesProgressAndSaysSubmittingFailed() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("下单失败", "Male");
        WalletHandlers wallet = WalletHandlers.of(host.server);
        wallet.weiXinPaySwitch = "2";
        // WeChat is installed here, so the server's refusal of app orders is the only reason the
        // order fails.
        wallet.weiXinAppOrdersRefused = true;
        installWeChat();
        mineTab(host, member);
        RechargePayWayDailogActivity dialog = (RechargePayWayDailogActivity) host.click(R.id.tv_mine_recharge);
        host.click(R.id.tvPayWayWeiXin);
        // The count taken before confirm shows afterwards that no intent went to WeChat.
        int toWeChat = host.toOtherApps.size();
        host.click(R.id.tvPayWayConfirm);
        // On refusal the progress view is hidden again and the submit-failed string is toasted.
        assertEquals(View.GONE, dialog.progressView.getVisibility());
        assertEquals(dialog.getString(R.string.kc_recharge_submitorder_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(toWeChat, host.toOtherApps.size());
        assertEquals(0, member.coins);
    }

    private static WalletHandlers.Order order(WalletHandlers wallet, Member member, String payWay) {
        // Picks the member's order for one pay way. get throws if none was created, which fails
        // the test.
        return wallet.orders.values().stream().filter(o -> o.memberId.equals(member.memberId) && o.payWay.equals(payWay)).findFirst().get();
    }

    /** WeChat on this device as the WeChat SDK checks it: signed with the certificate that the SDK expects, naming its pay screen. */
    private static void installWeChat() throws Exception {
        // ISO-8859-1 maps each byte to one char, so the class file's bytes can be searched as text
        // without decoding errors.
        String sdk = new String(WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(), StandardCharsets.ISO_8859_1);
        // The first run of "3082" followed by at least 1000 lower-case hex digits is taken as the
        // certificate string. find must succeed or the test stops here.
        Matcher certificate = Pattern.compile("3082[0-9a-f]{1000,}").matcher(sdk);
        assertTrue(certificate.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The matched hex string becomes the package's only signature.
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayScreen");
        // Registering the package with the package manager shadow lets later installed-app checks
        // in this test find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void withdrawBindsWeChatChecksAndSubmitsWithSelfie() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("提现者", "Female");
        // Income 100 is the withdrawable balance. A real name is set here, and the last test shows
        // withdrawal is refused without one.
        member.income = 100;
        member.realName = "张三";
        mineTab(host, member);
        WeiXinWithdrawActivity withdraw = (WeiXinWithdrawActivity) host.click(R.id.tv_mine_withdraw);
        assertEquals("100", withdraw.balanceText.getText().toString());
        assertEquals("微信快速提现", withdraw.withdrawTypeText.getText().toString());

        // With the WeChat flag and sign-in property set, tapping the withdraw type binds that
        // account, and its name appears in the label.
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        System.setProperty("knowchat.auth.weixin", "openid=o1;unionid=u1;name=小微");
        host.click(R.id.tvWithdrawType);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("提现到微信：小微", withdraw.withdrawTypeText.getText().toString());

        withdraw.amountInput.setText("50");
        // Amount 50 passes the checks and brings up a dialog. The camera permission is granted
        // before its positive button is clicked.
        host.click(R.id.tvWithdrawSubmit);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // The camera intent is taken from the activities started for a result, so its result can
        // be sent back.
        Intent camera = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        File selfie = withdraw.pictureHelper.getPictureFile();
        // The camera does not run under Robolectric, so the test writes the file that
        // pictureHelper names.
        Files.write(selfie.toPath(), new byte[]{1, 2, 3});
        shadowOf(withdraw).receiveResult(camera, Activity.RESULT_OK, null);
        Activity upload = host.settle();
        assertTrue(upload instanceof WithdrawUploadPicActivity);
        // Deleting the file before submit makes the upload fail: a toast appears and income stays
        // at 100.
        assertTrue(selfie.delete());
        host.click(R.id.tvUploadPicSubmit);
        assertEquals("照片上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(100, member.income);
        // Once written again, the upload goes through. The server stores these bytes, income drops
        // from 100 to 50, and 50 is frozen for this member.
        Files.write(selfie.toPath(), new byte[]{1, 2, 3});
        host.click(R.id.tvUploadPicSubmit);
        assertTrue(host.server.store.files.values().stream().anyMatch(bytes -> Arrays.equals(bytes, new byte[]{1, 2, 3})));
        assertEquals(50, member.income);
        assertEquals(Integer.valueOf(50), WalletHandlers.of(host.server).frozen.get(member.memberId));
    }

    @Test
    public void withdrawChecksAmountAndRefusesWithoutCertification() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("未认证", "Female");
        member.income = 100;
        // A withdraw account is put on the server beforehand, so the screen starts bound. This
        // member has no real name.
        WalletHandlers.of(host.server).withdrawAccounts.put(member.memberId, new String[]{"o2", "小白"});
        mineTab(host, member);
        WeiXinWithdrawActivity withdraw = (WeiXinWithdrawActivity) host.click(R.id.tv_mine_withdraw);
        assertEquals("提现到微信：小白", withdraw.withdrawTypeText.getText().toString());
        host.click(R.id.tvWithdrawSubmit);
        // Amount checks come first. Empty gives a prompt, 500 exceeds the 100 income, and 30
        // passes them only to hit the certification dialog.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        withdraw.amountInput.setText("500");
        host.click(R.id.tvWithdrawSubmit);
        assertEquals("提现金额不能超过可提现余额", ShadowToast.getTextOfLatestToast());
        withdraw.amountInput.setText("30");
        host.click(R.id.tvWithdrawSubmit);
        assertEquals("提现需先完成真人认证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
