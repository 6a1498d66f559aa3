/*
 * Drives the complaint flow under Robolectric against the server object held by AppHost. A member
 * report is opened with a reporter and target bean, a type is picked, and text plus an optional
 * image are entered before the title bar's submit button is clicked. A call report starts from the
 * call-end dialog instead and goes through a text-only detail screen. Upload and storage finish
 * asynchronously, so tests record the report count first, poll with waitForReport, then read the
 * new entry at that recorded index.
 */
package com.ixdarix.knowchat.group.complain.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.ixdarix.knowchat.bean.NormalComplainBean;
import com.ixdarix.knowchat.group.complain.ComplainActivity;
import com.ixdarix.knowchat.group.complain.ComplainType;

import knowchat.server.Member;
import knowchat.server.ReportHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Report a member (types, text, images uploaded) and report a call (recording uploaded). */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

    /**
     * Creates a file in the app cache dir whose nanoTime suffix keeps repeated calls from
     * clashing. An image file holds a 300x300 bitmap compressed as JPEG at quality 90, so it is a
     * decodable picture; any other file holds 2048 zero bytes, used as the call recording.
     */
    static File file(String name, boolean image) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + System.nanoTime());
        // Try-with-resources closes the stream before the path is returned, so later readers see
        // the whole content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (image) {
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(new byte[2048]);
            }
        }
        return file;
    }

    /**
     * Assumes the activity is a FragmentActivity whose content fragment was added first: the cast
     * fails for any other activity, and get(0) throws while no fragment is attached.
     */
    static Fragment fragment(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Polls until the server's report list is longer than before, sleeping 50 ms and settling the
     * host each round, for at most 100 rounds (about five seconds). A timeout is not reported
     * here; the caller's index lookup or assertions fail instead. The closing settle runs the UI's
     * reaction to the last server reply before the caller asserts.
     */
    public static void waitForReport(AppHost host, int before) throws Exception {
        // The size check comes before the sleep, so a list that has already grown returns without
        // waiting.
        for (int i = 0; i < 100 && host.server.store.reports.size() <= before; i++) {
            Thread.sleep(50);
            host.settle();
        }
        host.settle();
    }

    /** The member report screen after its first type was picked. */
    static Activity reportDetail(AppHost host, Member me, Member other) {
        // Login comes first so the complaint screens run with me as the signed-in member; the bean
        // names me as the reporter and other as the one reported.
        host.login(me);
        NormalComplainBean bean = new NormalComplainBean();
        bean.setMemberId(me.memberId);
        bean.setBeInformer(other.memberId);
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class)
                .putExtra(ComplainActivity.TYPE_COMPLAIN_KEY, ComplainActivity.TYPE_NORMAL_COMPLAIN)
                .putExtra(ComplainActivity.NORMAL_COMPLAIN_INFO_KEY, bean)
                .putExtra(ComplainActivity.COMPLAIN_SOURCE_KEY, ComplainType.PERSON_HOME));
        RecyclerView types = list.findViewById(R.id.rv_complain);
        // The member report list must offer five types; position 0 is the one the server later
        // stores with type code "101".
        assertEquals(5, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        // settle runs pending work and returns the activity then in front, here the detail screen
        // opened by the click.
        return host.settle();
    }

    /**
     * Optionally feeds one JPEG through ComplainAlbumCallback as if chosen from the album, then
     * sets the text and presses submit. It does not wait for the server, so callers settle or poll
     * afterwards.
     */
    static void submit(AppHost host, Activity detail, String text, boolean withImage) throws Exception {
        ComplainDetailFragment fragment = (ComplainDetailFragment) fragment(detail);
        if (withImage) {
            ArrayList<AlbumImageBean> images = new ArrayList<>();
            images.add(new AlbumImageBean("take1", file("shot", true).getAbsolutePath()));
            new ComplainAlbumCallback(fragment).onImagesSelected(images);
        }
        ((EditText) detail.findViewById(R.id.et_complain_content_input)).setText(text);
        host.click(R.id.action_title_right);
    }

    @Test
    public void reportingAMemberUploadsImagesAndStoresTheReport() throws Exception {
        AppHost host = new AppHost();
        Member me = host.newMember("小明", "Male");
        Member other = host.newMember("小坏", "Female");
        Activity detail = reportDetail(host, me, other);
        assertTrue(detail instanceof ComplainDetailActivity);
        // The list only grows, so the report made below lands at index before.
        int before = host.server.store.reports.size();
        submit(host, detail, "对方发布了很多骚扰信息，请处理", true);
        waitForReport(host, before);

        ReportHandlers.Report report = host.server.store.reports.get(before);
        assertEquals(other.memberId, report.target);
        assertEquals("101", report.typeCode);
        assertEquals("对方发布了很多骚扰信息，请处理", report.text);
        // The single stored file is the one image attached in submit.
        assertEquals(1, report.files.size());
        assertEquals("投诉成功,等待客服处理", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void failedImageUploadLeavesTheReportUnsentWithoutCrashing() throws Exception {
        AppHost host = new AppHost();
        Activity detail = reportDetail(host, host.newMember("小明", "Male"), host.newMember("小坏", "Female"));
        int before = host.server.store.reports.size();
        // Counting earlier upload calls lets the test prove that exactly one new upload was
        // attempted.
        int uploads = Collections.frequency(host.server.calls, "upload");
        // The flag is restored in finally, so an exception in submit still leaves uploads working
        // for whatever runs next.
        host.server.store.uploadsFail = true;
        try {
            submit(host, detail, "对方发布了很多骚扰信息，请处理", true);
            host.settle();
        } finally {
            host.server.store.uploadsFail = false;
        }
        assertEquals(uploads + 1, Collections.frequency(host.server.calls, "upload"));
        // A failed upload stores no report and leaves the detail screen open.
        assertEquals(before, host.server.store.reports.size());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void textUnderTenCharactersIsRefused() throws Exception {
        AppHost host = new AppHost();
        Activity detail = reportDetail(host, host.newMember("小明", "Male"), host.newMember("小坏", "Female"));
        // The three-character text is under the ten-character minimum; an image is attached, so
        // only the length can cause the refusal.
        submit(host, detail, "太坏了", true);
        assertEquals("请填写至少10个字的投诉内容，以便工作人员更好的为您服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportWithoutImageIsRefused() throws Exception {
        AppHost host = new AppHost();
        Activity detail = reportDetail(host, host.newMember("小明", "Male"), host.newMember("小坏", "Female"));
        // The text is over ten characters, so the missing image alone triggers this refusal.
        submit(host, detail, "对方发布了很多骚扰信息，请处理", false);
        assertEquals("请完善投诉内容,以便工作人员更好的为您服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textOverOneHundredTwentyCharactersIsRefused() throws Exception {
        AppHost host = new AppHost();
        Activity detail = reportDetail(host, host.newMember("小明", "Male"), host.newMember("小坏", "Female"));
        // The seven-character phrase repeated 20 times gives 140 characters, past the 120 limit.
        submit(host, detail, "很长的投诉内容".repeat(20), true);
        assertEquals("文字已超过字数限制", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The forbidden flag is set on the member before the flow starts, so the server sees it when
     * the report arrives. The call-end screen is launched from host.current(), the activity in
     * front after login.
     */
    static Activity callReport(AppHost host, Member me, boolean forbidden) throws Exception {
        host.login(me);
        me.forbidden = forbidden;
        // the call-end screen of a hall call (type 2) reports the call with its recording
        CallEndInfo info = new CallEndInfo();
        info.callId = "CALL1";
        info.dialerId = me.memberId;
        info.pickerId = "100001";
        // The recording path is the 2048-byte file, which the call report test expects as the
        // report's single file.
        info.recordPath = file("record", false).getAbsolutePath();
        host.start(new Intent(host.current(), CallEndDialogActivity.class).putExtra("type", 2).putExtra("callEndInfo", info));
        return reportCall(host);
    }

    /** Reports the call on the call-end screen (the second type, a text) and returns the report list. */
    public static Activity reportCall(AppHost host) throws Exception {
        // The report link's id comes from another module's R class, so it is named with its full
        // package.
        host.click(com.ixdarix.plp.R.id.tvCallEndReport);
        Activity list = host.settle();
        RecyclerView types = list.findViewById(R.id.rv_complain);
        // Position 1 is the type the server stores with code "102".
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = host.settle();
        ((EditText) detail.findViewById(R.id.et_complain_content_input)).setText("通话中对方一直辱骂我");
        host.click(R.id.action_title_right);
        // The text-only detail screen finishes as soon as submit is clicked, before any server
        // wait.
        assertTrue(detail.isFinishing());
        // the text-only detail screen hands its result back to the call report list
        fragment(list).onActivityResult(111, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(detail).getResultIntent());
        return list;
    }

    @Test
    public void reportingACallUploadsTheRecording() throws Exception {
        AppHost host = new AppHost();
        // The count is read before callReport, so every report the flow produces falls at or after
        // this index.
        int before = host.server.store.reports.size();
        Activity list = callReport(host, host.newMember("小明", "Male"), false);
        waitForReport(host, before);
        ReportHandlers.Report report = host.server.store.reports.get(before);
        assertEquals("CALL1", report.target);
        assertEquals("102", report.typeCode);
        assertEquals("通话中对方一直辱骂我", report.text);
        assertEquals(1, report.files.size());
        assertEquals("投诉成功,等待客服处理", ShadowToast.getTextOfLatestToast());
        // Here the list screen finishes, since it is the one that sends the report.
        assertTrue(list.isFinishing());
        // then the report's voucher is used, and stored as the reports are
        waitForReport(host, before + 1);
        // Waiting for before + 1 means two new entries: the report, then a Consume entry keyed by
        // the same call id.
        assertEquals("Consume", host.server.store.reports.get(before + 1).kind);
        assertEquals("CALL1", host.server.store.reports.get(before + 1).target);
    }

    @Test
    public void forbiddenCallReportShowsDialog() throws Exception {
        AppHost host = new AppHost();
        int before = host.server.store.reports.size();
        callReport(host, host.newMember("小明", "Male"), true);
        // Polls up to 100 rounds of 50 ms, as waitForReport does, because the refusal dialog
        // appears only after the server replies.
        for (int i = 0; i < 100 && !forbidDialogShown(); i++) {
            Thread.sleep(50);
            host.settle();
        }
        assertTrue(forbidDialogShown());
        // A forbidden member's call report leaves the report list unchanged.
        assertEquals(before, host.server.store.reports.size());
    }

    /**
     * True only when the newest AlertDialog exists, is still showing, and carries the forbidden
     * message. contentEquals compares the CharSequence message directly.
     */
    static boolean forbidDialogShown() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing()
                && "你已被限制投诉".contentEquals(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }
}
