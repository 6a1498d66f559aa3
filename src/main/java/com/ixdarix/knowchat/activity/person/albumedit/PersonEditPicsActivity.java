/*
 * Album editor that holds the photo URLs in pics. onCreate loads them through a profile query
 * handled by PicsLoadListener, and showPics redraws one row per URL. A picked gallery image goes
 * through onActivityResult, pathOf and uploadPicture, and the returned URL is appended. savePics
 * posts the whole list as XML, and onSaved returns it to the caller as the PicsList extra before
 * finishing. All requests are tagged with the activity and cancelled in onDestroy.
 */
package com.ixdarix.knowchat.activity.person.albumedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.PersonQuery;
import com.ixdarix.knowchat.entity.XmlNode;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 相册编辑：列出已有照片，可删除、从相册添加（上传后得到地址），保存后把照片列表（PicsList）交回
 */
public class PersonEditPicsActivity extends BaseActivity {

    /** 相册最多 8 张 */
    static final int MAX_PICS = 8;
    /**
     * Request code for the gallery pick, checked in onActivityResult.
     */
    static final int REQUEST_PICK = 100;

    /**
     * The photo URLs in order; this order is the one sent in ShowClips and returned in PicsList.
     */
    final ArrayList<String> pics = new ArrayList<>();
    LinearLayout picsLayout;
    TextView addView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonEditPicsActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PersonEditPicsActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit_pics);
        picsLayout = findViewById(R.id.ll_edit_pics);
        addView = findViewById(R.id.tv_add_pic);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        addView.setOnClickListener(v -> pickPicture());
        findViewById(R.id.tv_save_pics).setOnClickListener(v -> savePics());
        loadPics();
    }

    private void loadPics() {
        PersonQuery query = new PersonQuery(UserManager.getMemberId());
        HttpRequest request = new HttpRequest(Request.Method.POST, query.buildRequestUrl(),
                new PicsLoadListener(this), error -> ToastUtils.show(this, getString(R.string.kc_net_error)));
        request.setRequestXml(query.buildRequestXml());
        RequestManager.getInstance().add(request, this);
    }

    /** 重新列出照片，每张一行，点“删除”移出相册 */
    void showPics() {
        // The rows are rebuilt in full on each change, so they always match pics.
        picsLayout.removeAllViews();
        for (String pic : pics) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.holder_edit_pic, picsLayout, false);
            row.setText(pic);
            row.setOnClickListener(v -> {
                // remove(Object) drops the first equal URL, so with a duplicated URL one tap
                // removes only one copy.
                pics.remove(pic);
                showPics();
            });
            picsLayout.addView(row);
        }
        // At MAX_PICS the add button hides, so no new pick can start: with 8 photos it is gone,
        // and with 7 it shows.
        addView.setVisibility(pics.size() < MAX_PICS ? View.VISIBLE : View.GONE);
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a data URI is handled, so a cancelled pick returns without an
        // upload.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPicture(pathOf(data.getData()));
        }
    }

    /** 文件地址原样使用，媒体库地址取其文件路径 */
    private String pathOf(Uri uri) {
        // A file URI already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are resolved through the media store DATA column, and try-with-resources
        // closes the cursor.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup gives no row or throws, the URI's own path is used instead.
        return uri.getPath();
    }

    void uploadPicture(String path) {
        // The callback adds the returned URL and redraws, or shows a failure toast when the result
        // or its URL is null.
        MediaClipUtils.uploadImage(path, 1, result -> {
            if (result == null || result.getUrl() == null) {
                ToastUtils.show(this, "照片上传失败");
                return;
            }
            pics.add(result.getUrl());
            showPics();
        });
    }

    private void savePics() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><PersonAlbumModifyOnPack><MemberID>")
                .append(UserManager.getMemberId()).append("</MemberID><ShowClips>");
        for (String pic : pics) {
            // Each URL is XML-escaped, so characters such as & in a URL keep the body well-formed.
            xml.append("<ShowClip>").append(XmlNode.escape(pic)).append("</ShowClip>");
        }
        xml.append("</ShowClips></PersonAlbumModifyOnPack>");
        HttpRequest request = new HttpRequest(Request.Method.POST, ServiceUrls.get("PersonAlbumModify"),
                response -> onSaved(BasicToPack.parse(response)),
                error -> ToastUtils.show(this, getString(R.string.kc_net_error)));
        request.setRequestXml(xml.toString());
        RequestManager.getInstance().add(request, this);
    }

    void onSaved(BasicToPack result) {
        if (result == null || !result.success()) {
            // When the body does not parse, the busy-server text is shown; otherwise the server's
            // returnText is shown.
            ToastUtils.show(this, result == null ? getString(R.string.kc_response_server_busy) : result.returnText);
            return;
        }
        ToastUtils.show(this, "相册保存成功");
        // The result carries the list as saved, and the caller reads it from PicsList under its
        // request code.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("PicsList", pics));
        finish();
    }

    @Override
    protected void onDestroy() {
        RequestManager.getInstance().cancelAll(this);
        super.onDestroy();
    }
}
