/*
 * Drives the complaint form. It reads the entry data from the intent, shows a text field and a
 * horizontal strip of chosen images, and builds the report request on submit. Images arrive from
 * the album picker through ComplainAlbumCallback. They leave through the adapter's listener or a
 * delete broadcast from the preview screen, and both paths go through onImageRemoved so the list,
 * adapter and count stay in step. selectedImages is shared with the album callback, the permission
 * flow and the submit listener. The presenter does the upload and network work and calls back
 * onSubmitSuccess or showSubmitError.
 */
package com.ixdarix.knowchat.group.complain.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.adapter.ComplainImageAdapter;
import com.ixdarix.knowchat.base.mvp.BaseMvpFragment;
import com.ixdarix.knowchat.base.mvp.Presenter;
import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.ixdarix.knowchat.bean.NormalComplainBean;
import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.common.manager.CountTextManager;
import com.ixdarix.knowchat.common.manager.NetworkErrorHelper;
import com.ixdarix.knowchat.group.complain.ComplainType;
import com.ixdarix.knowchat.group.picture.album.AlbumHelper;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.KnowReportIncreaseOnPack;
import com.ixdarix.knowchat.view.dialog.OpenPermissionDialog;
import com.ixdarix.knowchat.view.title.ActionTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉详情
 */

public class ComplainDetailFragment extends BaseMvpFragment implements ComplainImageAdapter.ImageActionListener,
        ComplainContract.ComplainView {

    /**
     * Filled only when the report-type entry supplies it; when fromType is 1 it is handed back
     * unchanged in the activity result.
     */
    ReportTypeBean reportTypeBean;

    /** 最多可选择的图片个数 */
    public static final int MAX_IMAGE_COUNT = 9;

    /** 最多可输入的投诉描述长度 */
    public static final int MAX_CONTENT_LENGTH = 120;

    /**
     * submitReport reads member, informer and report ids from it, so it must be present whenever
     * submission happens.
     */
    private NormalComplainBean complainBean;

    private String reportTypeCode;

    /**
     * Supplies report type and entrance to the request; like complainBean, it must be set before
     * submitReport runs.
     */
    private ComplainType enterComplainType;

    // 已选择的图片
    ArrayList<AlbumImageBean> selectedImages = new ArrayList<>();
    // 当前已选择的图片个数展示
    private TextView imageCountText;

    // 入口类型
    int fromType=0;

    // 图片列表相关
    private RecyclerView imageRecyclerView;
    /**
     * Its data holds the selected images plus one trailing upload entry while fewer than
     * MAX_IMAGE_COUNT are chosen. Its size can therefore exceed selectedImages by one.
     */
    private ComplainImageAdapter imageAdapter;

    // 最近一次图片预览的时间，用于识别本页发起的预览
    private long lastPreviewTime;

    // 相册管理
    private AlbumHelper albumManager;

    @Override
    protected Presenter createPresenter() {
        // Goes through buildPresenter so a subclass can supply a different ComplainPresenter by
        // overriding that method.
        return buildPresenter();
    }

    public static ComplainDetailFragment newInstance() {
        // Arguments stay empty; all entry data is read from the activity intent in readIntentArgs.
        Bundle args = new Bundle();
        ComplainDetailFragment fragment = new ComplainDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected ComplainPresenter buildPresenter() {
        return new ComplainPresenter(this);
    }

    @Override
    protected void readIntentArgs(Intent intent) {
        super.readIntentArgs(intent);
        // Extras the entry did not supply leave complainBean, reportTypeCode, enterComplainType
        // and reportTypeBean null and fromType at 0.
        complainBean = (NormalComplainBean) intent.getSerializableExtra(ComplainDetailActivity.KEY_COMPLAIN_INFO);
        reportTypeCode = intent.getStringExtra(ComplainDetailActivity.KEY_REPORT_TYPE_CODE);
        enterComplainType = (ComplainType) intent.getSerializableExtra(ComplainDetailActivity.KEY_ENTER_COMPLAIN_TYPE);
        fromType=intent.getIntExtra("fromType",0);
        reportTypeBean= (ReportTypeBean) intent.getSerializableExtra("reportTypeBean");
    }

    @Override
    protected void registerAlbumReceiver() {
        super.registerAlbumReceiver();
        // Adds the preview screen's delete action, which onReceive handles.
        addReceiverAction(AlbumHelper.ACTION_DELETE_IMAGE);
    }

    private ActionTitleView titleView;
    EditText contentInput;
    TextView contentHint;
    private RelativeLayout picTitleLayout;
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        titleView = view.findViewById(R.id.title_complain_detail);
        imageRecyclerView = view.findViewById(R.id.rv_complain_image);
        imageCountText = view.findViewById(R.id.tv_upload_image_count);
        contentInput = view.findViewById(R.id.et_complain_content_input);
        contentHint = view.findViewById(R.id.tv_complain_hint_tv);
        picTitleLayout = view.findViewById(R.id.rl_pic_title);
        // fromType must already be read here for the hiding to apply. The submit listener skips
        // the image requirement for the same value.
        if (fromType==1){//此入口无需上传图片,隐藏图片区域
            picTitleLayout.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        bindInputListeners();
        setupImageList();

        albumManager = new AlbumHelper();
        // The callback writes the picked list straight into selectedImages and redraws through
        // refreshImages.
        albumManager.setCallback(new ComplainAlbumCallback(this));
    }

    private void bindInputListeners() {
        contentInput.addTextChangedListener(new ContentTextWatcher(this));
        titleView.setLeftClick(new BackClickListener(this));
        titleView.setRightClick(new SubmitClickListener(this));
    }

    private void setupImageList() {
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ComplainImageAdapter();
        imageAdapter.setListener(this);
        imageRecyclerView.setAdapter(imageAdapter);

        // 第一次要先把上传入口设置进去
        List<AlbumImageBean> imageList = new ArrayList<>();
        // refreshImages and onImageRemoved append the same marker item, so the strip starts with
        // only the upload entry.
        imageList.add(new AlbumImageBean(2));
        imageAdapter.setNewData(imageList);
    }


    /**
     * Builds the adapter data from a copy, so the upload entry never enters the caller's list.
     * Example: 3 images give 4 items with the entry last and a scroll to index 3; 9 images give 9
     * items and a scroll to index 8. The count text reads selectedImages, so callers set that
     * field first, as ComplainAlbumCallback does.
     */
    void refreshImages(ArrayList<AlbumImageBean> data) {
        ArrayList<AlbumImageBean> toDisplay = new ArrayList<>(data);
        if(toDisplay.size() < MAX_IMAGE_COUNT){
            toDisplay.add(new AlbumImageBean(2));
        }
        imageAdapter.setNewData(toDisplay);

        String imageCountTips = CountTextManager.format(selectedImages.size(), MAX_IMAGE_COUNT);
        imageCountText.setText(imageCountTips);
        imageRecyclerView.smoothScrollToPosition(toDisplay.size()-1);
    }


    @Override
    public void onAddImageClick() {
        // Both storage permissions must already be granted to open the album directly; otherwise
        // the explanation dialog is shown instead.
        if(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            AlbumHelper.openAlbum(this, selectedImages);
        }else{
            requestStoragePermission();
        }
    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission() {
        OpenPermissionDialog permissionDialog = new OpenPermissionDialog(getActivity()).build()
                .setTitle(R.string.kc_permission_title_external_storage)
                .setContent(R.string.kc_permission_msg_external_storage)
                .setOpenListener(new PermissionDialogListener(this));
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    /*package*/ final void requestPermissions(){
        // Asks for both storage permissions at once. PermissionCallback opens the album on a grant
        // and shows a toast otherwise.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PermissionCallback(this));
    }


    @Override
    public void onImageSelected(int position, AlbumImageBean image) {
        // Stored before launching, so a delete broadcast from this preview carries a matching
        // time. A later preview overwrites it, and older broadcasts then stop matching.
        lastPreviewTime = System.currentTimeMillis();
        // position indexes selectedImages here. It lines up with the adapter position because the
        // upload entry is always last.
        AlbumHelper.previewImages(getActivity(), lastPreviewTime, selectedImages, position);
    }

    @Override
    public void onImageRemoved(int position, AlbumImageBean image) {

        // At the cap the strip has no upload entry, so one is appended before removing. For
        // example, 9 images become 8 plus the entry.
        if(selectedImages.size() == MAX_IMAGE_COUNT){
            imageAdapter.addData(new AlbumImageBean(2));
        }

        // Both lists remove by object, not by index. notifyItemRemoved(position) assumes position
        // is that item's adapter index.
        selectedImages.remove(image);
        imageAdapter.getData().remove(image);
        imageAdapter.notifyItemRemoved(position);

        // The count follows selectedImages, so the trailing upload entry is never counted.
        String imageCountTips = CountTextManager.format(selectedImages.size(), MAX_IMAGE_COUNT);
        imageCountText.setText(imageCountTips);
    }

    /**
     * 提交
     */
    @Override
    public void submitReport(String content) {
        // Builds the request from the intent data and the trimmed text. The live selectedImages
        // list is passed, and the presenter uploads it before the request is sent.
        KnowReportIncreaseOnPack request = new KnowReportIncreaseOnPack();
        request.setMemberID(complainBean.getMemberId());
        request.setBeInformer(complainBean.getBeInformer());
        request.setReportTypeCode(reportTypeCode);
        request.setReportType(this.enterComplainType.getReportType());
        request.setReportID(complainBean.getReportId());
        request.setReportEntrance(enterComplainType.getReportEntrance());
        request.setReportText(content);
        ((ComplainPresenter) presenter).uploadImagesAndSubmit(request, selectedImages);
    }

    /**
     * 投诉提交成功
     */
    @Override
    public void onSubmitSuccess() {
        showToast("投诉成功,等待客服处理");
        // RESULT_OK with no data tells the opening fragment that the report was accepted; the page
        // then closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showSubmitError(NetworkError error) {
        // Server text is shown only when NetworkErrorHelper allows it; otherwise a generic retry
        // message is shown.
        if(NetworkErrorHelper.shouldShowMessage(error)){
            showToast(error.getErrorMessage());
        }else{
            showToast("提交失败，请重新尝试");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album helper sees every result first; only results it does not claim reach the base
        // class.
        boolean isHandled = albumManager.onActivityResult(requestCode, resultCode, data);
        if(!isHandled){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if(AlbumHelper.ACTION_DELETE_IMAGE.equals(action)){
            AlbumImageBean deletedImage = (AlbumImageBean) intent.getSerializableExtra("key_delete_image");
            // 只处理当前页面发起的预览
            long previewTime = intent.getLongExtra("key_preview_time", 0L);
            if(previewTime == lastPreviewTime){
                // The index comes from the adapter data, which matches selectedImages item for
                // item apart from the trailing entry. -1 means the image is no longer listed, so a
                // repeated broadcast does nothing.
                int deletedIndex = imageAdapter.getData().indexOf(deletedImage);
                if(deletedIndex != -1){
                    onImageRemoved(deletedIndex, deletedImage);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complain_detail;
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        // Needed for onReceive to get the delete broadcasts added in registerAlbumReceiver.
        return true;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

}
