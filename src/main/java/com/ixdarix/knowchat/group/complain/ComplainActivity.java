/*
 * Opens the complaint page and hosts one complaint fragment, chosen from the type extra. start
 * launches any type, carrying a source and a normal complaint bean. startForCallComplain launches
 * the call type with a call bean and waits for a result, which CallComplainFragment sets to
 * RESULT_OK after a successful submit. The back key is ignored while a call or sound fragment
 * reports a submission in progress.
 */
package com.ixdarix.knowchat.group.complain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.base.KcStatusBarActivity;
import com.ixdarix.knowchat.bean.CallComplainBean;
import com.ixdarix.knowchat.bean.NormalComplainBean;
import com.ixdarix.knowchat.group.complain.normal.NormalComplainFragment;
import com.ixdarix.knowchat.group.complain.report.CallComplainFragment;
import com.ixdarix.knowchat.group.complain.sound.SoundComplainFragment;

/**
 * 功能：用于投诉1对1聊天通话行为和普通投诉的入口
 */
public class ComplainActivity extends KcStatusBarActivity {

    public static final String TYPE_COMPLAIN_KEY = "type_complain";
    public static final String CALL_COMPLAIN_INFO_KEY = "call_complain_info";
    public static final String NORMAL_COMPLAIN_INFO_KEY = "normal_complain_info";
    //投诉来源
    public static final String COMPLAIN_SOURCE_KEY = "complain_source";

    //一对一聊天投诉

    public static final String TYPE_CALL_COMPLAIN = "type_call_complain";
    public static final String TYPE_SOUND_COMPLAIN = "type_sound_complain";

    //普通投诉
    public static final String TYPE_NORMAL_COMPLAIN = "type_normal_complain";

    /**
     * Read from TYPE_COMPLAIN_KEY; null or any unknown value selects the normal complaint
     * fragment.
     */
    private String complainType;

    /**
     * Kept only so hasPendingSubmit can query them; both stay null when the normal fragment is
     * created, so that type never blocks the back key.
     */
    private CallComplainFragment callComplainFragment;
    private SoundComplainFragment soundComplainFragment;

    public static void start(Context context, String type, ComplainType source, NormalComplainBean bean) {
        Intent starter = new Intent(context, ComplainActivity.class);
        starter.putExtra(TYPE_COMPLAIN_KEY, type);
        starter.putExtra(NORMAL_COMPLAIN_INFO_KEY, bean);
        starter.putExtra(COMPLAIN_SOURCE_KEY, source);
        context.startActivity(starter);
    }

    /**
     * Unlike start, this puts neither the source nor the normal complaint bean in the intent.
     */
    public static void startForCallComplain(Activity context, int requestCode, CallComplainBean bean) {
        Intent starter = new Intent(context, ComplainActivity.class);
        starter.putExtra(TYPE_COMPLAIN_KEY, TYPE_CALL_COMPLAIN);
        starter.putExtra(CALL_COMPLAIN_INFO_KEY, bean);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        complainType = intent.getStringExtra(TYPE_COMPLAIN_KEY);
    }

    @Override
    protected boolean useLightStatusBar() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        if (TYPE_CALL_COMPLAIN.equals(complainType)) {
            callComplainFragment = CallComplainFragment.newInstance();
            return callComplainFragment;
        } else if (TYPE_SOUND_COMPLAIN.equals(complainType)) {
            soundComplainFragment = SoundComplainFragment.newInstance();
            return soundComplainFragment;
        }
        return NormalComplainFragment.newInstance();
    }

    private boolean hasPendingSubmit() {
        if (callComplainFragment != null && callComplainFragment.isSubmitting()) {
            return true;
        }
        if (soundComplainFragment != null && soundComplainFragment.isSubmitting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A press during a pending submission is swallowed, so the back key cannot leave the page
        // mid-request.
        if (!hasPendingSubmit()) {
            super.onBackPressed();
        }
    }


}
