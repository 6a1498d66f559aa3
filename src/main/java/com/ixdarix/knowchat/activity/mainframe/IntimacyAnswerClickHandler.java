/*
 * Opens the intimacy-answer H5 page in BaseBrowserH5Activity from the notice screen's host
 * activity each time the click observable emits.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.activity.BaseBrowserH5Activity;
import com.ixdarix.knowchat.common.rx.SimpleCallback;
import com.ixdarix.knowchat.config.ServerConfig;

class IntimacyAnswerClickHandler extends SimpleCallback<Object> {
    final NoticeFragment outerFragment;

    IntimacyAnswerClickHandler(NoticeFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onNext(Object ob) {
        // getActivity() is read at click time, so a detached fragment passes null to start.
        BaseBrowserH5Activity.start(outerFragment.getActivity(), ServerConfig.URL_INTIMACY_ANSWER);
    }
}
