/*
 * Lets the user add one image to a new post. It loads all media-store images, newest first, into a
 * grid with cells a third of the screen wide. A tap appends that image to
 * FriendCircleManager.selectedImages unless nine are already chosen or the same path is present,
 * then returns RESULT_OK. The title shows the caller's "selectSize" count.
 */
package com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.accompany.nearby.PhotoGridAdapter;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择动态图片：列出相册图片，点选一张加入已选图片后返回（已选满9张时不再加入）
 */
public class DynamicShowAllPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final List<AlbumImage> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_show_all_photo);
        int selectSize = getIntent().getIntExtra("selectSize", 0);
        ((TextView) findView(R.id.tvAllPhotoTitle)).setText("已选 " + selectSize + "/9");
        ArrayList<String> paths = new ArrayList<>();
        // Only the id and data columns are requested, in that order, which is why getString(0) and
        // getString(1) map to imageId and imagePath.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AlbumImage image = new AlbumImage();
                image.imageId = cursor.getString(0);
                image.imagePath = cursor.getString(1);
                images.add(image);
                // images and paths are filled in the same order, so one grid position indexes both
                // lists.
                paths.add(image.imagePath);
            }
            cursor.close();
        }
        GridView grid = findView(R.id.gvAllPhoto);
        // The cell size is a third of the screen width. For example, a 1080 px screen gives 360 px
        // cells.
        int size = ScreenUtils.getScreenWidth(this) / 3;
        grid.setAdapter(new PhotoGridAdapter(this, mGlideManager, size, paths));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (FriendCircleManager.selectedImages.size() < 9 && !isSelected(images.get(position))) {
            FriendCircleManager.selectedImages.add(images.get(position));
        }
        // RESULT_OK is returned even when the image was not added because of the limit or a
        // duplicate.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private boolean isSelected(AlbumImage image) {
        for (AlbumImage selected : FriendCircleManager.selectedImages) {
            if (TextUtils.equals(selected.imagePath, image.imagePath)) {
                return true;
            }
        }
        return false;
    }
}
