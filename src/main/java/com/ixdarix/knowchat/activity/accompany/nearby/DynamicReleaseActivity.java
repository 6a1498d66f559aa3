/*
 * Composes a friend-circle post from text and up to nine pictures held in the static
 * FriendCircleManager.selectedImages list, which the picture grid adapter shares. onCreate
 * restores saved draft text, picture paths and picture ids from preferences before the views are
 * built. Tapping release first sends a publish-check request whose response and error listeners
 * receive this activity. submitDynamic then fills a Dynamic and starts PublishTask, which
 * compresses the first picture when there is one or posts straight away when there is none.
 * Closing with unsaved content asks about a draft, and touching outside the focused input hides
 * the keyboard.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum.AlbumImage;
import com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum.DynamicShowAllPhotoActivity;
import com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum.ReleaseDynamicPicBrowseActivity;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.entity.ClipTask;
import com.ixdarix.knowchat.entity.DynamicPostParams;
import com.ixdarix.knowchat.entity.PublishCheckParams;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.utils.system.VersionUtil;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.LoadingFishFrameLayout;
import com.ixdarix.knowchat.view.dialog.OpenPermissionDialog;

import image.compress.core.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 类描述：发布朋友圈动态
 */

@Router("dynamic/publish")
public class DynamicReleaseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Set to this in onCreate and used for intents, dialogs, toasts and the dp-to-pixel sizing.
     */
    Context activityContext;
    TextView tipsText;
    TextView releaseButton;
    EditText inputEdit;
    private TextView inputCount;
    private GridView picGrid;
    TextView releaseHint;
    LoadingFishFrameLayout progressView;
    private RxPermissions permissions;

    DynamicPicAdapter picAdapter;
    /**
     * Passed to startActivityForResult when the album picker is opened.
     */
    private final int requestCode = 3;

    private String currentUserId = "";
    /**
     * Read from the "Access" extra and replaced by a fixed fallback value when the extra is
     * missing or empty.
     */
    String accessSource = "";

    /**
     * Stays empty unless preferences hold saved text under INPUT_KEY; initViews puts it into the
     * input box.
     */
    private String draftText = "";

    /**
     * Draft keys: the text, the comma-joined picture paths and the comma-joined picture ids, which
     * are paired by position when restored.
     */
    public static final String INPUT_KEY = "DynamicInput";
    public static final String PICS_LIST_KEY = "DynamicPicsList";
    public static final String PICS_ID_LIST_KEY = "DynamicPicsIDList";

    /**
     * Sends no "Access" extra, so onCreate uses the fallback source.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DynamicReleaseActivity.class));
    }

    /**
     * Slides the screen in from the bottom; finish plays the matching slide-out.
     */
    public static void launchWithAccess(Activity activity, String accessSource) {
        Intent intent = new Intent(activity, DynamicReleaseActivity.class);
        intent.putExtra("Access", accessSource);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom_to_top, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_dynamic_release);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        currentUserId = UserManager.getUserId();
        accessSource = getIntent().getStringExtra("Access");
        if (StringUtils.isEmpty(accessSource)) {
            accessSource = "其他";
        }

        // Emptied before restoring so the grid holds only the draft's pictures.
        FriendCircleManager.selectedImages.clear();

        String inputString = PreferenceHelper.getString(INPUT_KEY);
        if (StringUtils.isNotEmpty(inputString)) {
            draftText = inputString;
        }
        String picList = PreferenceHelper.getString(PICS_LIST_KEY);
        String picIDList = PreferenceHelper.getString(PICS_ID_LIST_KEY);
        // Both strings are split on commas and entry p of each forms one AlbumImage, e.g.
        // "a.jpg,b.jpg" with "11,12" gives a.jpg/11 and b.jpg/12. The id list must have at least
        // as many entries as the path list, because ids.get(p) is read for every path.
        if (StringUtils.isNotEmpty(picList)) {
            String[] picArr = picList.split(",");
            String[] idArr = picIDList.split(",");
            List<String> pics = Arrays.asList(picArr);
            List<String> ids = Arrays.asList(idArr);
            for (int p = 0; p < pics.size(); p++) {
                AlbumImage image = new AlbumImage();
                image.imagePath = pics.get(p);
                image.imageId = ids.get(p);

                FriendCircleManager.selectedImages.add(image);
            }
        }

        permissions = new RxPermissions(this);

        initViews();
    }

    /**
     * Runs the delayed tips runnable; onDestroy removes all its callbacks.
     */
    Handler handler = new Handler();

    private void initViews() {
        tipsText = (TextView) findView(R.id.tv_tips_content);
        findView(R.id.ivClose).setOnClickListener(this);
        releaseButton = (TextView) findView(R.id.tvRelease);
        releaseButton.setOnClickListener(this);
        inputEdit = (EditText) findView(R.id.etDynamicInput);
        inputCount = (TextView) findView(R.id.tvInputCount);
        picGrid = (GridView) findView(R.id.gvDynamicReleasePics);
        releaseHint = (TextView) findView(R.id.tvDynamicReleaseAddHint);
        progressView = (LoadingFishFrameLayout) findView(R.id.flDynamicReleaseProgress);

        inputEdit.addTextChangedListener(new TextCounterWatcher());
        // The tips runnable runs 500 ms after the views are set up.
        handler.postDelayed(new TipsRunnable(this), 500);

        inputEdit.setText(draftText);
        inputCount.setText(draftText.length() + "/140");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A third of the screen width minus 36 dp. At 1080 px and density 3: (1080 - 108) / 3 =
        // 324, marginLeft = 324 + 45 = 369 and marginTop = 324 * 0.49 = 158.76, truncated to 158.
        float itemWidth = (ScreenUtils.getScreenWidth(activityContext) - ScreenUtils.dp2px(activityContext, 36)) / 3f;
        float marginLeft = itemWidth + ScreenUtils.dp2px(activityContext, 15);
        double marginTop = itemWidth * 0.49;
        params.setMargins((int) marginLeft, (int) marginTop, 0, 0);
        releaseHint.setLayoutParams(params);
        // The adapter gets the shared list itself, so any change to selectedImages shows after
        // notifyDataSetChanged.
        picAdapter = new DynamicPicAdapter(activityContext, FriendCircleManager.selectedImages);
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(this);
        picAdapter.setOnPicClickListener(new PhotoRemoveListener(this));

    }

    /**
     * The tip is shown only when both the stored text and the stored seconds are non-empty. The
     * seconds become milliseconds, e.g. "5" gives tipsDuration 5000. The view animates in with a
     * horizontal offset of -24 dp and the given height.
     */
    public void showTips(int animHeight) {
        int animWidth = ScreenUtils.dp2px(this, 24);
        String tip = PreferenceHelper.getString(PreferenceKeys.RELEASE_TIPS_CONTENT);
        String sec = PreferenceHelper.getString(PreferenceKeys.RELEASE_TIPS_SECONDS);
        if (StringUtils.isNotEmpty(tip) && StringUtils.isNotEmpty(sec)) {
            tipsText.setText(tip);
            tipsText.setVisibility(View.VISIBLE);
            tipsDuration = NumberUtils.parseInt(sec) * 1000;
            ScaleTouchHelper.animateIn(tipsText, -animWidth, animHeight, new TipsAnimationCallback(this));
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Used when no stored seconds value has replaced it.
     */
    int tipsDuration = 3000;

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While fewer than nine pictures are selected, the cell at index size is the add cell.
        // With 3 pictures, positions 0 to 2 open the browser and position 3 adds a picture.
        if (FriendCircleManager.selectedImages.size() < 9
                && position == FriendCircleManager.selectedImages.size()) {
            // On versions that need runtime permission the album is not opened from here. The
            // storage permission state chooses between requestWritePermission and the permission
            // dialog.
            if (VersionUtil.needsRuntimePermission()) {
                if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestWritePermission();
                } else {
                    showPermissionDialog();
                }
            } else {
                Intent intent = new Intent(activityContext, DynamicShowAllPhotoActivity.class);
                // The current count goes to the picker along with the request.
                intent.putExtra("selectSize", FriendCircleManager.selectedImages.size());
                startActivityForResult(intent, requestCode);
            }
        } else if (FriendCircleManager.selectedImages != null && FriendCircleManager.selectedImages.size() > 0
                && position < FriendCircleManager.selectedImages.size()) {
            Intent intent = new Intent();
            intent.setClass(activityContext, ReleaseDynamicPicBrowseActivity.class);
            // The browser receives the tapped picture's index in the shared list.
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void showPermissionDialog() {
        OpenPermissionDialog dialog = new OpenPermissionDialog(DynamicReleaseActivity.this).build()
                .setTitle(R.string.kc_permission_title_external_storage)
                .setContent(R.string.kc_permission_msg_external_storage)
                .setOpenListener(new OpenPermissionListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.tvRelease:
                // Releasing needs text or at least one picture. Otherwise a toast is shown and no
                // request is sent.
                if ((FriendCircleManager.selectedImages == null || FriendCircleManager.selectedImages.size() <= 0) && inputEdit.getText().length() <= 0) {
                    ToastUtils.show(activityContext, "动态内容不能为空");
                    break;
                }
                publishDynamic();
                break;
        }
        // Both cases break out of the switch, so every click reaches this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because selectedImages is shared static state, the grid is refreshed each time the
        // screen starts. The add hint is visible only when the list is empty.
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        releaseHint.setVisibility(FriendCircleManager.selectedImages.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when there are no pictures and no text; otherwise the draft dialog
        // decides.
        if ((FriendCircleManager.selectedImages == null || FriendCircleManager.selectedImages.size() <= 0) && inputEdit.getText().length() <= 0) {
            finish();
            return;
        }
        showSaveDraftDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, including the draft-dialog paths, so the exit always slides
        // out downward.
        overridePendingTransition(0, R.anim.slide_out_top_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tips runnable so it cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 类描述：字数统计
     */
    private class TextCounterWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the live length against 140, e.g. 12 characters gives "12/140". The count is
            // only displayed here and not enforced.
            inputCount.setText(s.length() + "/140");
        }

    }

    private void showSaveDraftDialog() {
        // Not cancelable, so the user must pick discard or save; both listeners receive this
        // activity.
        new CustomDialogBuilder(activityContext).builder().setCancelable(false)
                .setTitle("是否保存到草稿")
                .setNegativeButton(null, new ReleaseDiscardClickListener(this))
                .setPositiveButton(null, new ReleaseSaveClickListener(this))
                .show();
    }

    /**
     * 再次申请写入权限
     */
    final void requestWritePermission() {
        // The permission result goes to PhotoPermissionCallback, which receives this activity.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PhotoPermissionCallback(DynamicReleaseActivity.this));
    }

    /**
     * 请求发表动态
     */
    private void publishDynamic() {
        // The button stays unclickable while publishing so a second tap cannot send another check
        // request.
        releaseButton.setClickable(false);
        progressView.setText("正在发布...");
        progressView.setVisibility(View.VISIBLE);

        // The check request is added tagged with this activity. The final post in PublishTask is
        // added untagged.
        PublishCheckParams params = new PublishCheckParams(currentUserId, PublishCheckParams.Type.DynamicPublish);
        HttpRequest request = new HttpRequest(1,
                params.getUrl(),
                new ReleaseResponseListener(this),
                new ReleaseErrorListener(this),
                new RequestRetryPolicy(10 * 1000, 1, 0));
        request.setRequestBody(params.getBody());
        RequestManager.getInstance().add(request, this);
    }

    /**
     * 开始提交
     */
    final synchronized void submitDynamic() {
        // Synchronized on the activity, so two callers cannot build and start tasks at the same
        // time. Content comes from the input box and profile fields from preferences; latitude and
        // longitude are fixed.
        Dynamic dynamic = new Dynamic();
        String temp = inputEdit.getText().toString();
        dynamic.content = "" + temp;
        dynamic.userId = UserManager.getUserId();
        dynamic.nickname = PreferenceHelper.getString(PreferenceKeys.NICKNAME);
        dynamic.age = PreferenceHelper.getString(PreferenceKeys.AGE);
        dynamic.gender = PreferenceHelper.getString(PreferenceKeys.GENDER);
        dynamic.publishTime = DateUtils.getCurrentTime();
        dynamic.publishTimeMillis = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
        dynamic.provinceCode = PreferenceHelper.getString(PreferenceKeys.PROVINCE_CODE);
        dynamic.latitude = "0.00";
        dynamic.longitude = "0";
        // A random UUID with dashes removed and upper-cased, e.g. 123e4567-e89b-... becomes
        // 123E4567E89B..., 32 characters.
        dynamic.dynamicId = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        PublishTask task = new PublishTask(activityContext, dynamic);
        // The draft text and path keys are removed as soon as the task starts, before its outcome
        // is known.
        task.execute();
        PreferenceHelper.remove(INPUT_KEY);
        PreferenceHelper.remove(PICS_LIST_KEY);
    }

    /**
     * Runs the upload and post for one Dynamic. It works on its own copy of the selected pictures,
     * taken in the constructor.
     */
    public class PublishTask extends AsyncTask<String, Integer, String> {

        Context context;
        List<AlbumImage> pics;
        ArrayList<String> picPaths = new ArrayList<>();

        String content = "";
        private String userId = "";
        Dynamic dynamic;
        /**
         * Gives the task's listeners a reference to the outer activity.
         */
        final DynamicReleaseActivity releaseActivity = DynamicReleaseActivity.this;

        public PublishTask(Context context, Dynamic dynamic) {
            this.context = context;
            this.dynamic = dynamic;
            userId = UserManager.getUserId();

            // Each picture is copied field by field into a new AlbumImage, so later clearing of
            // the shared list does not change this task's list.
            pics = new ArrayList<>();
            for (int i = 0; i < FriendCircleManager.selectedImages.size(); i++) {
                AlbumImage img = new AlbumImage();
                img.setImageId(FriendCircleManager.selectedImages.get(i).getImageId());
                img.setImagePath(FriendCircleManager.selectedImages.get(i).getImagePath());
                img.setThumbnailPath(FriendCircleManager.selectedImages.get(i).getThumbnailPath());
                img.setSelected(FriendCircleManager.selectedImages.get(i).isSelected());
                pics.add(img);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // With pictures, only index 0 is compressed here and the compress listeners carry on
            // from there. Without pictures the dynamic is posted at once. The returned value is
            // always null.
            if (pics != null && pics.size() > 0) {
                compressFirstPic();
            } else {
                postDynamic();
            }
            return null;
        }

        void compressFirstPic() {
            AlbumImage image = pics.get(0);
            // Compressed files go to a ".compressor" folder under the app's external cache
            // directory. mkdirs leaves an existing folder unchanged.
            File folder = new File(MyApplication.getInstance().getExternalCacheDir(), ".compressor");
            folder.mkdirs();

            if (image.getImageId().startsWith("_take")) {
                ImageCompressor.with(context)
                        .setTargetDir(folder.getAbsolutePath())
                        .loadFile(image.getImagePath())
                        .setCompressListener(new ImageCompressListener(this))
                        .launch();
            } else {
                Uri originalPhotoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image.getImageId());
                ImageCompressor.with(context)
                        .setTargetDir(folder.getAbsolutePath())
                        .loadUri(originalPhotoUri)
                        .setCompressListener(new ImageCompressRetryListener(this))
                        .launch();
            }
        }

        void uploadPic(String filePath) {
            // The file is wrapped in a ClipTask with the user id and the "DynamicClip" tag. Its
            // payload is uploaded with the value 3, and OssUploadListener receives this task.
            ClipTask task = new ClipTask(filePath, userId, "DynamicClip");
            MediaClipUtils.upload(task.payload, 3, new OssUploadListener(this));
        }

        final void postDynamic() {
            DynamicPostParams params = new DynamicPostParams(userId, dynamic);
            // The post uses a 20-second retry policy with zero retries. Its response and error
            // listeners receive this task.
            HttpRequest request = new HttpRequest(1, params.getUrl(), new PublishResponseListener(this), new PublishErrorListener(this), new RequestRetryPolicy(20 * 1000, 0, 0));
            request.setRequestBody(params.getBody());
            RequestManager.getInstance().addUntagged(request);
        }

        /**
         * The outcome is stored as "Yes" or "No". The dynamic is saved through FriendCircleManager
         * in both cases.
         */
        void onPublishResult(boolean isSuccess) {
            if (isSuccess) {
                dynamic.publishSuccess = "Yes";
            } else {
                dynamic.publishSuccess = "No";
            }
            FriendCircleManager.getInstance().saveDynamic(dynamic);
        }

        void showResultDialog(String error, String result) {
            // An empty result means no dialog is shown.
            if (StringUtils.isEmpty(result)) {
                return;
            }
            final CustomDialogBuilder builder = new CustomDialogBuilder(context);
            builder.builder().setCancelable(false)
                    .setTitle(error)
                    .setMsg(result).setSingleButton("我知道了", new DialogDismissClickListener(this, builder))
                    .show();//显示对话框
        }

        /**
         * Returns early for a null or empty list. Otherwise it empties the shared list and
         * refreshes the outer grid.
         */
        final void clearPics() {
            if (FriendCircleManager.selectedImages == null || FriendCircleManager.selectedImages.size() == 0) {
                return;
            }

            FriendCircleManager.selectedImages.clear();
            picAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The negative button has no listener. The positive button calls ReleaseBackClickListener with
     * this activity.
     */
    void showExitDialog(String message) {
        new CustomDialogBuilder(activityContext).builder().setCancelable(false)
                .setTitle(message)
                .setNegativeButton("我知道了", null)
                .setPositiveButton("保存草稿并退出", new ReleaseBackClickListener(this))
                .show();//显示对话框
    }

    /**
     * Non-cancelable alert whose only button calls ReleaseCancelClickListener.
     */
    final void showAlert(String alert) {
        new CustomDialogBuilder(activityContext).builder().setCancelable(false)
                .setTitle(alert).setSingleButton("我知道了", new ReleaseCancelClickListener(this))
                .show();//显示对话框
    }


    /**
     * 点击输入框以外的区域关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch lands outside the focused EditText.
        // The event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有Touch 事件了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Uses strict bounds, so a touch exactly on an edge counts as outside. With left 40 and width
     * 600, right is 640: rawX 40 is outside and 41 is inside. A null or non-EditText view returns
     * false, so the keyboard stays.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent e) {
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !((e.getRawX() > left) && (e.getRawX() < right)
                    && (e.getRawY() > top) && (e.getRawY() < bottom));
        }
        return false;
    }

}
