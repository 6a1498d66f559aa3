/*
 * The presenter for the profile-completion screen. modifyInfo sends the profile as a Volley
 * request, and its ModifyInfoCallback asks the view to log in on success. modifyInfoWithIcon first
 * compresses the icon on an IO thread, then uploads it through uploadIcon. Each login method wraps
 * its arguments in a task run by SystemUtil.execute. loginHelper collects Rx subscriptions so that
 * onDestroy can dispose them.
 */
package com.ixdarix.knowchat.group.information.perfect;

import com.android.volley.Request;
import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.entity.ClipTask;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;
import com.ixdarix.knowchat.network.topack.PersonAllModifyVestToPack;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.SystemUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PerfectInfoPresenterImpl extends BasePresenter<PerfectInfoContract.PerfectInfoView> implements PerfectInfoContract.PerfectInfoPresenter {

    protected CompositeDisposable loginHelper;

    public PerfectInfoPresenterImpl(PerfectInfoContract.PerfectInfoView baseView) {
        super(baseView);
    }

    /**
     * A single request builder is reused for every modifyInfo call.
     */
    PerfectInfoRequest request = new PerfectInfoRequest();

    @Override
    public void onCreate() {
        super.onCreate();
        // loginHelper is created here and used in onDestroy and ImageUploadCallback. Both need
        // onCreate to have run first.
        loginHelper = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginHelper.dispose();
    }

    @Override
    public void modifyInfo(PersonAllModifyVestOnPack onPack) {
        if (view != null) {
            view.showLoading();
        }
        // A new callback is created per call and holds the pack, so failure handling can clear
        // fields and resend it.
        BaseMvpNetworkListener listener = new ModifyInfoCallback(this, view, PersonAllModifyVestToPack.class, onPack.getRequestCode(), onPack);
        Request<String> stringRequest = request.buildRequest(onPack, listener);
        addRequest(stringRequest);
    }

    @Override
    public void modifyInfoWithIcon(final PersonAllModifyVestOnPack onPack, String iconPath) {
        // Compression runs on Schedulers.io, and results are delivered on the main thread, where
        // ImageUploadCallback updates the view.
        Observable.create(new IconCompressSource(this, iconPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageUploadCallback(this, onPack));
    }

    @Override
    public void loginWithPhoneCode(String phone, String msgCode) {
        // Each login method builds a task holding this presenter and its arguments, then passes it
        // to SystemUtil.execute.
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

    void uploadIcon(PersonAllModifyVestOnPack onPack, File compressedFile) {
        // The clip task is built from the compressed file's path, the member id and the
        // "IconImageClip" label. Its outputPath is the file uploaded, and IconUploadCallback
        // receives the same pack.
        ClipTask clipTask = new ClipTask(compressedFile.getAbsolutePath(),
                onPack.getMemberID(), "IconImageClip");
        MediaClipUtils.uploadImage(clipTask.outputPath, 4,
                new IconUploadCallback(this, onPack));
    }
}
