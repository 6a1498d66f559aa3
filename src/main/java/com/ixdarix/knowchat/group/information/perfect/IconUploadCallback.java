package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * Puts the uploaded icon's addresses into the pack (1 thumbnail, 2 picture, 3 file address) and
 * submits it; without an address the pack is submitted without an icon.
 */
class IconUploadCallback implements MediaClipUtils.RequestCallback2<OssUploadResult> {

    final PerfectInfoPresenterImpl presenter;
    final PersonAllModifyVestOnPack pack;

    IconUploadCallback(PerfectInfoPresenterImpl presenter, PersonAllModifyVestOnPack pack) {
        this.presenter = presenter;
        this.pack = pack;
    }

    @Override
    public void onResponse(OssUploadResult result) {
        if (presenter.isDestroyed()) {
            return;
        }
        if (result != null && StringUtils.isNotEmpty(result.getUrl())) {
            pack.setIconImage1(result.getThumbUrl());
            pack.setIconImage2(result.getImageUrl());
            pack.setIconImage3(result.getUrl());
        }
        presenter.modifyInfo(pack);
    }
}
