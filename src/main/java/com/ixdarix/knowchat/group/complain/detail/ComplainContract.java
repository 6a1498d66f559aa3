/*
 * Defines the two sides of the complaint screen. The view builds a report from the typed text and
 * shows success or failure. The presenter either sends a report directly or first uploads a list
 * of images and then sends it.
 */
package com.ixdarix.knowchat.group.complain.detail;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.base.mvp.Presenter;
import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.KnowReportIncreaseOnPack;

import java.util.ArrayList;

/**
 * 投诉提交的相关约定
 */

public interface ComplainContract {

    interface ComplainView extends BaseView {
        void showSubmitError(NetworkError error);
        void submitReport(String content);
        void onSubmitSuccess();
    }

    interface ComplainPresenterContract extends Presenter {
        void submit(KnowReportIncreaseOnPack request);
        void uploadImagesAndSubmit(KnowReportIncreaseOnPack request, ArrayList<AlbumImageBean> images);
    }
}
