/*
 * Hosts the contacts screen. onCreate wires the back arrow to finish and adds
 * NoticeRelationFragment to the container once. On recreation the fragment manager restores the
 * existing fragment instead.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.NoticeRelationFragment;

/**
 * 通讯录：亲密、好友、关注、粉丝四个列表与各自的人数（NoticeRelationFragment）
 */
public class ContactsActivity extends FragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        findViewById(R.id.iv_contacts_back).setOnClickListener(new BackClickListener(this));
        // Adding the fragment only when savedInstanceState is null avoids stacking a second
        // fragment over the restored one after rotation or process restore.
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously inside onCreate.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_contacts_container, NoticeRelationFragment.newInstance()).commitNow();
        }
    }

    /**
     * Unlike the password screen's back handler, this one does not report the click to analytics.
     */
    static class BackClickListener implements android.view.View.OnClickListener {
        final ContactsActivity activity;

        BackClickListener(ContactsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.view.View v) {
            // Finishing returns to the screen that called start.
            activity.finish();
        }
    }
}
