/*
 * Opens the main frame's start-up dialogs directly on a logged-in activity instead of waiting for
 * the queue. It checks what each one sends to the server or stores: agreement acceptance,
 * disagree-and-logout, the forced-update download, the new-member gift and the greeting popup.
 * Server effects are read back from StartupHandlers tables and the host's file store, and dialogs
 * are driven by clicks and ShadowDialog.
 */
package com.ixdarix.knowchat.activity.mainframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.agreement.AgreementItem;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;
import com.ixdarix.knowchat.network.newpack.topack.SayHelloRecommendGoddessBrowseToPack;
import com.ixdarix.knowchat.utils.AppUpdateHelper;
import com.ixdarix.knowchat.view.dialog.MaleSayHelloDialogActivity;
import com.ixdarix.knowchat.view.dialog.NewPersonGiftDialogAct;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import knowchat.server.Member;
import knowchat.server.StartupHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {

    /**
     * Builds and shows an agreement-update dialog with one item of type 1; the tests read its tip
     * text and press its buttons.
     */
    private static AgreementUpdateDialog agreementDialog(Activity main) {
        AgreementItem item = new AgreementItem();
        item.type = "1";
        item.updateContent = "新增会员服务条款";
        AgreementUpdateDialog dialog = new AgreementUpdateDialog(main, List.of(item));
        dialog.show();
        return dialog;
    }

    @Test
    public void agreeingTheUpdatedAgreementIsRecordedByTheServer() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("小林", "Male");
        Activity main = host.login(member);
        AgreementUpdateDialog dialog = agreementDialog(main);
        // The expected tip has four leading spaces before the item's update content, so the dialog
        // indents it.
        assertEquals("    新增会员服务条款", ((TextView) dialog.findViewById(R.id.tv_agreement_update_tips)).getText().toString());

        dialog.findViewById(R.id.btn_agree).performClick();
        host.settle();
        // Agree must reach the server, which then holds the current agreement version for this
        // member.
        assertEquals(StartupHandlers.agreementVersion, StartupHandlers.acceptedAgreements.get(member.memberId));
    }

    @Test
    public void disagreeingTwiceLogsOutToFastLogin() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.login(host.newMember("小松", "Male"));
        AgreementUpdateDialog dialog = agreementDialog(main);
        // Back must leave the dialog open; only cancel leads on, through a confirm dialog whose
        // disagree button logs out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof UpdateConfirmDialog);
        confirm.findViewById(R.id.btn_disagree_and_logout).performClick();
        assertTrue(host.settle() instanceof FastLoginActivity);
    }

    @Test
    public void confirmingTheUpdateDownloadsTheServedApk() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.login(host.newMember("小杨", "Male"));
        // The APK body is just these bytes, kept in the server's file store and served under
        // files/, the returned id and /knowchat.apk.
        byte[] apk = "knowchat 6.00.2".getBytes(StandardCharsets.UTF_8);
        String url = host.server.url() + "files/" + host.server.store.addFile(apk) + "/knowchat.apk";
        Dialog update = AppUpdateHelper.buildForceUpdateDialog(main, "修复已知问题##优化通话体验", url);
        update.show();

        // Confirm downloads on another thread, so the test polls up to 50 times at 100 ms, about
        // five seconds, until the file reaches the full length.
        update.findViewById(R.id.tvNonForceUpdateConfirmBtn).performClick();
        File file = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "knowchat_update.apk");
        for (int i = 0; i < 50 && !(file.exists() && file.length() == apk.length); i++) {
            Thread.sleep(100);
        }
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // the download thread closes its progress dialog after the install step
        Dialog progress = ShadowDialog.getLatestDialog();
        // The same five-second bound applies to the progress dialog, with a settle each round so
        // its close on the main thread can run.
        for (int i = 0; i < 50 && progress.isShowing(); i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertTrue(!progress.isShowing());
    }

    @Test
    public void claimingTheNewMemberGiftMarksTheDayAndTodaysRecord() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("小周", "Male");
        host.login(member);
        // The offer is a server-style JSON reply with one gift day whose ReceiveStatus is 2; it
        // reaches the gift screen as the GiftPackage extra.
        String offer = "{\"ReturnFlag\":\"#SUCCESS#\",\"ReturnText\":\"\",\"LoginShow\":\"1\",\"ContentTextC\":\"新人大礼包\","
                + "\"OneDayGifts\":[{\"ContentTextA\":\"第1天\",\"ContentTextB\":\"10金币\",\"ReceiveStatus\":\"2\"}]}";
        Activity gift = host.start(new Intent(RuntimeEnvironment.getApplication(), NewPersonGiftDialogAct.class).putExtra("GiftPackage", offer));
        assertEquals("新人大礼包", ((TextView) gift.findViewById(R.id.tv_gift_title)).getText().toString());

        androidx.recyclerview.widget.RecyclerView days = gift.findViewById(R.id.rv_gift_days);
        // The list is measured and laid out by hand so its first child view exists to be clicked.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 1000);
        days.getChildAt(0).findViewById(R.id.iv_status).performClick();
        host.settle();
        // Claiming day one sets the first flag in the server's giftDays for this member and stores
        // today's record locally, keyed by member id.
        assertTrue(StartupHandlers.giftDays.get(member.memberId)[0]);
        assertTrue(PreferenceHelper.getString(PreferenceKeys.NEW_PERSON_GIFT_RECORD + member.memberId).startsWith(member.memberId + "-"));
        // After the claim the adapter holds three days, more than the single day of the offer, so
        // the list was filled again after the claim.
        assertEquals(3, days.getAdapter().getItemCount());
    }

    @Test
    public void greetingPopupSendsToTheSelectedWomen() throws Exception {
        AppHost host = new AppHost();
        Member man = host.newMember("阿凯", "Male");
        Member woman = host.newMember("小雪", "Female");
        Activity main = host.login(man);
        // The recommendation list is parsed from a server-style reply naming the woman by id, then
        // the greeting screen is started with it.
        SayHelloRecommendGoddessBrowseToPack pack = SayHelloRecommendGoddessBrowseToPack.parse("{\"ReturnFlag\":\"#SUCCESS#\","
                + "\"ReturnText\":\"\",\"SayHelloRecommends\":[{\"MemberID\":\"" + woman.memberId + "\",\"Nickname\":\"小雪\"}]}");
        MaleSayHelloDialogActivity.start(main, pack.getSayHelloRecommends());
        host.settle();

        host.click(R.id.tv_say_hello_send);
        // Send must make the server record a greeting from the man to the selected woman.
        assertTrue(StartupHandlers.greetings.get(man.memberId).contains(woman.memberId));
    }
}
