/*
 * Opens the album from an Activity with no prior selection, so AlbumPickActivity starts from an
 * empty list. The result arrives under AlbumHelper.REQUEST_ALBUM.
 */
package com.ixdarix.knowchat.group.picture.album;

import android.app.Activity;
import android.content.Intent;

/**
 * 由页面（非 Fragment）打开相册，结果交给该页的 AlbumHelper.onActivityResult
 */
public class AlbumPicker {

    public static void openAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AlbumPickActivity.class), AlbumHelper.REQUEST_ALBUM);
    }
}
