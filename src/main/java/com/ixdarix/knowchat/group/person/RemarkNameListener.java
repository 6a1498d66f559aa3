/*
 * Remark name dialog callback that passes the confirmed name to the fragment held by the enclosing
 * more-menu listener.
 */
package com.ixdarix.knowchat.group.person;

import com.ixdarix.knowchat.group.remarkname.RemarkNameDialog;

class RemarkNameListener implements RemarkNameDialog.RemarkNameCallback {
    final PersonMoreMenuListener outer;
    RemarkNameListener(PersonMoreMenuListener outer) { this.outer = outer; }
    @Override
    public void onConfirm(String name) {
        outer.fragment.modifyRemarkName(name);
    }
}
