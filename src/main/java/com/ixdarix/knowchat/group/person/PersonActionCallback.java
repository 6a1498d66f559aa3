/*
 * When its action fires, asks the person home fragment to open the call screen with the member id
 * and remark captured at construction.
 */
package com.ixdarix.knowchat.group.person;

import com.ixdarix.knowchat.common.callback.PersonActionListener;

class PersonActionCallback implements PersonActionListener {
    final PersonHomeFragment fragment;
    final String memberId;
    final String remark;
    PersonActionCallback(PersonHomeFragment fragment, String memberId, String remark) {
        this.fragment = fragment;
        this.memberId = memberId;
        this.remark = remark;
    }
    @Override
    public void onAction() {
        fragment.launchCallActivity(memberId, remark);
    }
}
