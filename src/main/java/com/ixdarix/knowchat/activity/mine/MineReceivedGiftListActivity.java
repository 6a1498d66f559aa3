/*
 * Reuses the received-gifts screen for the user's own gifts, taking the member ID from the
 * "MEMBERID" extra, which is null if absent.
 */
package com.ixdarix.knowchat.activity.mine;

import android.content.Intent;

import com.ixdarix.knowchat.activity.person.PersonHomeReceiveGiftsActivity;

/**
 * 本人收到的礼物：同他人的礼物页，会员取 MEMBERID，标题取 title
 */
public class MineReceivedGiftListActivity extends PersonHomeReceiveGiftsActivity {

    @Override
    protected String memberIdOf(Intent intent) {
        return intent.getStringExtra("MEMBERID");
    }
}
