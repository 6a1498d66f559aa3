package com.ixdarix.knowchat.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.AppWordConfig;
import com.ixdarix.knowchat.entity.StartupTask;
import com.ixdarix.knowchat.utils.QrCodeHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalravan.common.MineAddDialogActivity;

import knowchat.server.WalletHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {

    @After
    public void tearDown() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, false);
    }

    private static void mineTab(AppHost host) {
        host.login(host.newMember("邀请人", "Female"));
        host.click(R.id.ll_fourth_tab);
        AppWordConfig config = new AppWordConfig();
        config.wordType = "10010";
        config.showType = "1";
        config.title = "来聊天";
        config.jumpUrl = "http://127.0.0.1/invite?From=Link";
        config.weChatJumpUrl = "http://127.0.0.1/invite?From=WeChat";
        config.qqJumpUrl = "http://127.0.0.1/invite?From=QQ";
        List<AppWordConfig> configs = new ArrayList<>(StartupTask.getAppWordConfigs(null));
        configs.add(0, config);
        StartupTask.saveAppWordConfigs(configs);
    }

    @Test
    public void invitesByLinkWhenTheAppIsThere() throws Exception {
        AppHost host = new AppHost();
        mineTab(host);
        Activity invite = host.click(R.id.tv_mine_invite);
        assertTrue(AppHost.visibleTexts(invite).contains("来聊天"));
        host.click(R.id.llInviteShareWx);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        host.click(R.id.llInviteShareWx);
        assertEquals(android.view.View.GONE, ((InviteShareDialogActivity) invite).loadingView.getVisibility());
    }

    @Test
    public void theServersWordsGiveInviteLinksAtItsAddressAndAPoster() throws Exception {
        AppHost host = new AppHost();
        host.login(host.newMember("邀请人", "Female"));
        host.click(R.id.ll_fourth_tab);
        InviteShareDialogActivity invite = (InviteShareDialogActivity) host.click(R.id.tv_mine_invite);
        assertTrue(invite.linkConfigs.get(0).jumpUrl.startsWith(host.server.url() + "h5/invite.html?"));
        assertEquals(1, invite.posterConfigs.size());
    }

    @Test
    public void posterQrCodeIsDrawnFromTheLink() {
        assertNotNull(QrCodeHelper.createQrCode("http://127.0.0.1/invite?AnchorID=1", 189, 189, null));
        assertEquals(null, QrCodeHelper.createQrCode("", 189, 189, null));
    }

    @Test
    public void invitesForMoreTimeWithTrackingAndShortLink() throws Exception {
        AppHost host = new AppHost();
        mineTab(host);
        WalletHandlers wallet = WalletHandlers.of(host.server);
        int before = wallet.trackings.size();
        assertTrue(host.click(R.id.tv_mine_add_time) instanceof MineAddDialogActivity);
        assertEquals(before + 2, wallet.trackings.size());
        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, true);
        host.click(R.id.ll_share_to_qq);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the share record (type 1) and its success (type 2) are sent at once and may arrive in either order
        assertTrue(wallet.trackings.stream().anyMatch(t -> "2".equals(t.get("TrackType")) && "QQ".equals(t.get("Platform"))));
        assertTrue(wallet.trackings.stream().anyMatch(t -> "1".equals(t.get("TrackType")) && "QQ".equals(t.get("Platform"))));
        int links = wallet.shortLinks.size();
        host.click(R.id.ll_share_to_wx);
        assertEquals(links + 1, wallet.shortLinks.size());
        assertEquals("分享失败，请检查微信环境", ShadowToast.getTextOfLatestToast());
    }
}
