/*
 * Tests inviting from the mine tab: the poster QR code, link shares to WeChat and QQ, and the
 * tracking and short-link records the server keeps. UMShareAPI.setInstalled decides whether a
 * platform counts as installed. ShareAction.received records each share as the platform name
 * followed by the URL, which the tests read through last. The server supplies the link
 * configuration, so the asserted URLs begin with its own address plus h5/. Each test reaches the
 * mine tab through mineTab, which logs in and taps the fourth tab.
 */
package com.ixdarix.knowchat.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.AppWordConfig;
import com.ixdarix.knowchat.entity.StartupTask;
import com.ixdarix.knowchat.utils.QrCodeHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalravan.common.MineAddDialogActivity;

import knowchat.server.Member;
import knowchat.server.WalletHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {

    /**
     * Installed flags are reset after each test so that a later test starts with neither WeChat
     * nor QQ reported as installed.
     */
    @After
    public void tearDown() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, false);
    }

    private static void mineTab(AppHost host, Member member) {
        host.login(member);
        host.click(R.id.ll_fourth_tab);
    }

    /**
     * NATIVE graphics makes the drawn QR bitmap hold real pixels, which read needs in order to
     * decode it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitesByPosterCodeAndLinkAtTheConfiguredAddressWhenTheAppIsThere() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("邀请人", "Female");
        mineTab(host, member);
        InviteShareDialogActivity invite = (InviteShareDialogActivity) host.click(R.id.tv_mine_invite);
        AppWordConfig link = invite.linkConfigs.get(0);
        assertTrue(AppHost.visibleTexts(invite).contains(link.title));
        assertTrue(link.jumpUrl.startsWith(host.server.url() + "h5/"));
        assertEquals(1, invite.posterConfigs.size());
        ImageView code = (ImageView) invite.findViewById(R.id.ivQrCodeImage);
        // The poster code must encode the poster URL with AnchorID set to the inviter's member id.
        assertEquals(invite.posterConfigs.get(0).jumpUrl + "&AnchorID=" + member.memberId, read(code));
        host.click(R.id.llInviteShareWx);
        // With WeChat not installed, the share fails with a toast. Once it is reported installed,
        // the same click sends the link with the same AnchorID suffix and hides the loading view.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        host.click(R.id.llInviteShareWx);
        assertEquals(android.view.View.GONE, invite.loadingView.getVisibility());
        assertEquals("WEIXIN " + link.jumpUrl + "&AnchorID=" + member.memberId, last(ShareAction.received));
    }

    /**
     * Copies the bitmap's ARGB pixels and decodes them with ZXing. PURE_BARCODE assumes the image
     * holds only the code, as the drawn code does. A failed decode throws and fails the test.
     */
    private static String read(ImageView code) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /**
     * Throws on an empty list, since get(-1) is out of range.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void posterQrCodeIsDrawnFromTheLink() {
        assertNotNull(QrCodeHelper.createQrCode("http://127.0.0.1/invite?AnchorID=1", 189, 189, null));
        // Empty content yields no bitmap.
        assertEquals(null, QrCodeHelper.createQrCode("", 189, 189, null));
    }

    @Test
    public void invitesForMoreTimeWithTrackingAndShortLink() throws Exception {
        AppHost host = new AppHost();
        mineTab(host, host.newMember("邀请人", "Female"));
        WalletHandlers wallet = WalletHandlers.of(host.server);
        int before = wallet.trackings.size();
        assertTrue(host.click(R.id.tv_mine_add_time) instanceof MineAddDialogActivity);
        // Opening the add-time dialog records two tracking entries.
        assertEquals(before + 2, wallet.trackings.size());
        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, true);
        host.click(R.id.ll_share_to_qq);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the share record (type 1) and its success (type 2) are sent at once and may arrive in either order
        assertTrue(wallet.trackings.stream().anyMatch(t -> "2".equals(t.get("TrackType")) && "QQ".equals(t.get("Platform"))));
        assertTrue(wallet.trackings.stream().anyMatch(t -> "1".equals(t.get("TrackType")) && "QQ".equals(t.get("Platform"))));
        // The QQ link is checked against the startup configuration whose word type is 10010, with
        // ParentID appended.
        AppWordConfig config = StartupTask.getAppWordConfigs(null).stream().filter(c -> "10010".equals(c.wordType)).findFirst().get();
        assertTrue(config.qqJumpUrl.startsWith(host.server.url() + "h5/"));
        assertTrue(last(ShareAction.received).startsWith("QQ " + config.qqJumpUrl + "&ParentID=1_"));
        // The WeChat share goes through a short link: one more is stored even though the share
        // then fails because WeChat is not reported as installed.
        int links = wallet.shortLinks.size();
        host.click(R.id.ll_share_to_wx);
        assertEquals(links + 1, wallet.shortLinks.size());
        assertTrue(last(new ArrayList<>(wallet.shortLinks.values())).startsWith(config.weChatJumpUrl + "&ParentID=1_"));
        assertEquals("分享失败，请检查微信环境", ShadowToast.getTextOfLatestToast());
    }
}
