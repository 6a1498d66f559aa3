/*
 * Lists every image in the external MediaStore as a three-column grid and returns the selection on
 * the first tap. The page starts from the list passed under AlbumHelper.KEY_IMAGES, copied into a
 * new list, or from an empty list when none was passed. It adds the tapped image when there is
 * room and the image is not already chosen, then finishes with RESULT_OK and the whole list.
 */
package com.ixdarix.knowchat.group.picture.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.GridView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.accompany.nearby.PhotoGridAdapter;
import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.ixdarix.knowchat.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 相册：列出图片，点一张加入已选（最多9张）后返回全部已选
 */
public class AlbumPickActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_show_all_photo);
        ArrayList<AlbumImageBean> selected = (ArrayList<AlbumImageBean>) getIntent().getSerializableExtra(AlbumHelper.KEY_IMAGES);
        ArrayList<AlbumImageBean> result = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // Only _ID and DATA are requested, in that order, so column 0 is the ID and column 1 is
        // the file path. ids and paths stay index-aligned with the grid positions.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor leaves both lists empty, and the grid then shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
                paths.add(cursor.getString(1));
            }
            cursor.close();
        }
        GridView grid = findView(R.id.gvAllPhoto);
        // Each cell is a third of the screen width; for example, a 1080 px screen gives 360 px
        // cells.
        grid.setAdapter(new PhotoGridAdapter(this, mGlideManager, ScreenUtils.getScreenWidth(this) / 3, paths));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Nine images is the cap. With 8 already chosen, a new image makes 9; with 9 chosen,
            // or when the path is already in the list, nothing is added.
            if (result.size() < 9 && !isSelected(result, paths.get(position))) {
                result.add(new AlbumImageBean(ids.get(position), paths.get(position)));
            }
            // Every tap closes the page, so at most one image is added per visit, and an ignored
            // tap still returns the unchanged list.
            setResult(Activity.RESULT_OK, new Intent().putExtra(AlbumHelper.KEY_IMAGES, result));
            finish();
        });
    }

    /**
     * Matches images by path, not by ID; TextUtils.equals treats two null paths as equal.
     */
    private static boolean isSelected(ArrayList<AlbumImageBean> result, String path) {
        for (AlbumImageBean selected : result) {
            if (TextUtils.equals(selected.getImagePath(), path)) {
                return true;
            }
        }
        return false;
    }
}
