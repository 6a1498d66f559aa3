/*
 * Robolectric tests for the profile editor. Each field is changed through a wheel dialog and
 * checked on screen, then checked again on a freshly started editor so that it must have been
 * saved. pick drives the latest dialog: it scrolls a wheel to a zero-based row, confirms, and
 * settles. reopen starts a new editor over the same logged-in member.
 */
package com.ixdarix.knowchat.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.view.wheelview.CityWheelView;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoEditTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a row of a wheel in the shown dialog and confirms it. */
    private static void pick(AppHost host, int wheelId, int row) {
        // Always acts on the most recent dialog, so it must be called right after the click that
        // opened the wheel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CityWheelView) dialog.findViewById(wheelId)).scrollTo(row);
        dialog.findViewById(R.id.tv_confirm).performClick();
        host.settle();
    }

    private static Activity reopen(AppHost host) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), PersonInfoEditActivity.class));
    }

    @Test
    public void mineEntryOpensTheEditorAndOneFieldIsSavedThroughTheWheel() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("阿青", "Female");
        host.login(member);
        host.click(R.id.ll_fourth_tab);
        Activity edit = host.click(R.id.tv_mine_edit_info);
        assertTrue(edit instanceof PersonInfoEditActivity);
        assertEquals("阿青", text(edit, R.id.tvPersonInfoEditNickname));

        host.click(R.id.ll_height);
        // Row 21 of the height wheel is shown as 170cm.
        pick(host, R.id.wv_single_choice, 21);
        assertEquals("170cm", text(edit, R.id.tv_height));
        host.click(R.id.ll_emotion_state);
        pick(host, R.id.wv_single_choice, 3);
        assertEquals("离异", text(edit, R.id.tv_emotion_state));

        Activity again = reopen(host);
        assertEquals("170cm", text(again, R.id.tv_height));
        assertEquals("离异", text(again, R.id.tv_emotion_state));
    }

    @Test
    public void hometownBirthdayAndJobAreSavedAndShownAgain() throws Exception {
        AppHost host = new AppHost();
        Member member = host.newMember("阿紫", "Female");
        host.login(member);
        Activity edit = reopen(host);

        host.click(R.id.ll_hometown);
        Dialog city = ShadowDialog.getLatestDialog();
        ((CityWheelView) city.findViewById(R.id.wvProvince)).scrollTo(4);
        pick(host, R.id.wvCity, 1);
        assertEquals("深圳", text(edit, R.id.tv_hometown));

        host.click(R.id.llPersonInfoEditBirthday);
        // Only the day wheel moves, to zero-based row 14, so the 15th is chosen while the month
        // and year keep the dialog's defaults: January, 25 years back.
        pick(host, R.id.wvDay, 14);
        // The year is worked out at run time because the dialog's default year follows today's
        // date.
        int year = LocalDate.now().getYear() - 25;
        // The server stores year-MM-dd, while the screen shows year年1月15日; January 15 puts the
        // sign at 摩羯座.
        assertEquals(year + "-01-15", member.birthDate);
        assertEquals("摩羯座", text(edit, R.id.tv_constellation));

        host.click(R.id.llPersonInfoEditJob);
        pick(host, R.id.wv_single_choice, 12);
        assertEquals("互联网", text(edit, R.id.tvPersonInfoEditJob));

        Activity again = reopen(host);
        assertEquals("深圳", text(again, R.id.tv_hometown));
        assertEquals(year + "年1月15日", text(again, R.id.tvPersonInfoEditBirthday));
        assertEquals("互联网", text(again, R.id.tvPersonInfoEditJob));
    }
}
