/*
 * Connects a screen to AlbumPickActivity. openAlbum starts the picker for REQUEST_ALBUM with the
 * current selection, and the host forwards its onActivityResult here so the returned list reaches
 * the callback set through setCallback. previewImages shows the images by path in
 * DynamicPictureActivity.
 */
package com.ixdarix.knowchat.group.picture.album;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.activity.accompany.nearby.DynamicPictureActivity;
import com.ixdarix.knowchat.bean.AlbumImageBean;

import java.util.ArrayList;

/**
 * 举报等页面的选图：打开相册（AlbumPickActivity），结果交给 AlbumSelectCallback；预览已选图片
 */
public class AlbumHelper {

    /** 预览页删除图片时的广播 */
    public static final String ACTION_DELETE_IMAGE = "com.ixdarix.knowchat.album.DELETE_IMAGE";
    public static final int REQUEST_ALBUM = 0x3a;
    /**
     * The same extra key is used in both directions: for the selection sent to AlbumPickActivity
     * and for the full list it returns.
     */
    public static final String KEY_IMAGES = "key_album_images";

    private AlbumSelectCallback callback;

    public void setCallback(AlbumSelectCallback callback) {
        this.callback = callback;
    }

    /** 打开相册，selected 为已选图片 */
    public static void openAlbum(Fragment fragment, ArrayList<AlbumImageBean> selected) {
        Intent intent = new Intent(fragment.getActivity(), AlbumPickActivity.class);
        intent.putExtra(KEY_IMAGES, selected);
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void previewImages(Activity activity, long previewTime, ArrayList<AlbumImageBean> images, int position) {
        // Only each image's path is passed on, in list order, so position indexes the same image
        // in the path list.
        ArrayList<String> paths = new ArrayList<>();
        for (AlbumImageBean image : images) {
            paths.add(image.getImagePath());
        }
        DynamicPictureActivity.start(activity, position, paths);
    }

    /** 相册返回的结果由这里处理时返回 true */
    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for other request codes so that the host can handle them itself.
        if (requestCode != REQUEST_ALBUM) {
            return false;
        }
        // A cancelled pick, missing data or an unset callback still counts as handled, so the
        // method returns true in every one of these cases.
        if (resultCode == Activity.RESULT_OK && data != null && callback != null) {
            callback.onImagesSelected((ArrayList<AlbumImageBean>) data.getSerializableExtra(KEY_IMAGES));
        }
        return true;
    }
}
