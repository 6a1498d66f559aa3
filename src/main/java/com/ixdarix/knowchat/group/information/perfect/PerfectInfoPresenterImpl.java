package com.ixdarix.knowchat.group.information.perfect;

import com.android.volley.Request;
import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.entity.ClipTask;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;
import com.ixdarix.knowchat.network.topack.PersonAllModifyVestToPack;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.SystemUtil;

import a.b.ab;

import java.io.File;

/**
 * Submits profile data, optionally after processing and uploading an icon, and runs each login
 * flow through SystemUtil.execute.
 */
public class PerfectInfoPresenterImpl extends BasePresenter<PerfectInfoContract.PerfectInfoView> implements PerfectInfoContract.PerfectInfoPresenter {

    protected a.b.c.b_2 loginHelper;

    public PerfectInfoPresenterImpl(PerfectInfoContract.PerfectInfoView baseView) {
        super(baseView);
    }

    PerfectInfoRequest request = new PerfectInfoRequest();

    @Override
    public void onAttach() {
        super.onAttach();
        // loginHelper is created here and used in onDetach and ImageUploadCallback. Both need
        // onAttach to have run first.
        loginHelper = new a.b.c.b_2();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loginHelper.V_();
    }

    @Override
    public void modifyInfo(PersonAllModifyVestOnPack onPack) {
        if (view != null) {
            // This loading view stays up after success, because ModifyInfoCallback turns off
            // automatic hiding so the login can follow.
            view.showLoading();
        }
        // The callback keeps onPack so a rejected icon or nickname can be cleared and the same
        // pack resent.
        BaseMvpNetworkListener listener = new ModifyInfoCallback(this, view, PersonAllModifyVestToPack.class, onPack.getRequestCode(), onPack);
        Request<String> stringRequest = request.buildRequest(onPack, listener);
        addRequest(stringRequest);
    }

    @Override
    public void modifyInfoWithIcon(final PersonAllModifyVestOnPack onPack, String iconPath) {
        // The File from IconCompressSource goes to uploadIcon. If that step fails, the profile is
        // still submitted without a new icon.
        ab.a(new IconCompressSource(this, iconPath))
                .c(a.b.m.b_2.b())
                .a(a.b.a.b.a_2.a())
                .f(new ImageUploadCallback(this, onPack));
    }

    @Override
    public void loginWithPhoneCode(String phone, String msgCode) {
        SystemUtil.execute(new PhoneCodeLoginTask(this, phone, msgCode));
    }

    @Override
    public void loginWithAuth(String id, String accessToken, String userType) {
        SystemUtil.execute(new AuthLoginTask(this, id, accessToken, userType));
    }


    @Override
    public void loginWithPassword(String phone, String password) {
        SystemUtil.execute(new PasswordLoginTask(this, phone, password));
    }

    /**
     * compressedFile must be non-null. Its path and the member id build the ClipTask whose output
     * path is uploaded.
     */
    void uploadIcon(PersonAllModifyVestOnPack onPack, File compressedFile) {
        ClipTask clipTask = new ClipTask(compressedFile.getAbsolutePath(),
                onPack.getMemberID(), "IconImageClip");
        MediaClipUtils.uploadImage(clipTask.outputPath, 4, onPack,
                new IconUploadCallback(this, onPack));
    }
}
