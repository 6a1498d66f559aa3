package com.ixdarix.knowchat.activity.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.ZFBWapPayActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void tearDown() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        System.clearProperty("knowchat.auth.weixin");
    }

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
        assertTrue(host.click(R.id.tv_mine_recharge) instanceof RechargePayWayDailogActivity);
        Activity pay = host.click(R.id.tvPayWayConfirm);
        assertTrue(pay instanceof ZFBWapPayActivity);
        WalletHandlers wallet = WalletHandlers.of(host.server);
        WalletHandlers.Order order = wallet.orders.values().stream()
                .filter(o -> o.memberId.equals(member.memberId)).findFirst().get();
        assertTrue(pay.getIntent().getStringExtra("webUrl").endsWith("?Out_Trade_No=" + order.outTradeNo));
        assertFalse(order.paid);
        assertEquals(0, member.coins);

        assertTrue(wallet.markPaid(order.outTradeNo));
        assertEquals(60, member.coins);
        Activity records = host.start(new Intent(RuntimeEnvironment.getApplication(), RechargeRecordsListActivity.class));
        assertTrue(AppHost.visibleTexts(records).contains("充值60知币"));
        wallet.addRecord(member.memberId, "Expend", 20, "视频通话");
        host.click(R.id.tvRecordsExpend);
        assertTrue(AppHost.visibleTexts(records).contains("视频通话"));
        assertFalse(AppHost.visibleTexts(records).contains("充值60知币"));
    }

    @Test
    public void weChatPayNeedsTheWeChatApp() throws Exception {
        AppHost host = new AppHost();
        mineTab(host, host.newMember("无微信", "Male"));
        Activity dialog = host.click(R.id.tv_mine_recharge);
        host.click(R.id.tvPayWayWeiXin);
        assertTrue(host.click(R.id.tvPayWayConfirm) == dialog);
        assertEquals("本地未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void withdrawBindsWeChatChecksAndSubmitsWithSelfie() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("提现者", "Female");
        member.income = 100;
        member.realName = "张三";
        mineTab(host, member);
        WeiXinWithdrawActivity withdraw = (WeiXinWithdrawActivity) host.click(R.id.tv_mine_withdraw);
        assertEquals("100", withdraw.balanceText.getText().toString());
        assertEquals("微信快速提现", withdraw.withdrawTypeText.getText().toString());

        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        System.setProperty("knowchat.auth.weixin", "openid=o1;unionid=u1;name=小微");
        host.click(R.id.tvWithdrawType);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("提现到微信：小微", withdraw.withdrawTypeText.getText().toString());

        withdraw.amountInput.setText("50");
        host.click(R.id.tvWithdrawSubmit);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        Intent camera = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        Files.write(withdraw.pictureHelper.getPictureFile().toPath(), new byte[]{1, 2, 3});
        shadowOf(withdraw).receiveResult(camera, Activity.RESULT_OK, null);
        Activity upload = host.settle();
        assertTrue(upload instanceof WithdrawUploadPicActivity);
        host.click(R.id.tvUploadPicSubmit);
        assertEquals(50, member.income);
        assertEquals(Integer.valueOf(50), WalletHandlers.of(host.server).frozen.get(member.memberId));
    }

    @Test
    public void withdrawChecksAmountAndRefusesWithoutCertification() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("未认证", "Female");
        member.income = 100;
        WalletHandlers.of(host.server).withdrawAccounts.put(member.memberId, new String[]{"o2", "小白"});
        mineTab(host, member);
        WeiXinWithdrawActivity withdraw = (WeiXinWithdrawActivity) host.click(R.id.tv_mine_withdraw);
        assertEquals("提现到微信：小白", withdraw.withdrawTypeText.getText().toString());
        host.click(R.id.tvWithdrawSubmit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        withdraw.amountInput.setText("500");
        host.click(R.id.tvWithdrawSubmit);
        assertEquals("提现金额不能超过可提现余额", ShadowToast.getTextOfLatestToast());
        withdraw.amountInput.setText("30");
        host.click(R.id.tvWithdrawSubmit);
        assertEquals("提现需先完成真人认证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
