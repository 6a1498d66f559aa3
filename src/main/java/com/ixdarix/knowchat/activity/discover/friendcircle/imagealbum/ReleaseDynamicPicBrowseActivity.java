/*
 * Previews the image at the "image_index" extra in FriendCircleManager.selectedImages, showing its
 * 1-based position over the list size. Tapping delete removes that entry from the shared list and
 * closes the page.
 */
package com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.utils.ImageLoader;

/**
 * 预览已选的动态图片（image_index），可删除该图
 */
public class ReleaseDynamicPicBrowseActivity extends BaseActivity {

    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_pic_browse);
        index = getIntent().getIntExtra("image_index", 0);
        // An out-of-range index closes the page before get would throw. For example, 3 with three
        // images selected is out of range.
        if (index < 0 || index >= FriendCircleManager.selectedImages.size()) {
            finish();
            return;
        }
        AlbumImage image = FriendCircleManager.selectedImages.get(index);
        ((TextView) findView(R.id.tvBrowseIndex)).setText((index + 1) + "/" + FriendCircleManager.selectedImages.size());
        ImageLoader.with(this).load(image.getImagePath()).into((ImageView) findView(R.id.ivBrowsePic));
        findView(R.id.tvBrowseDelete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvBrowseDelete) {
            // remove(int) removes by position, so the index read in onCreate must still point at
            // the same image.
            FriendCircleManager.selectedImages.remove(index);
            finish();
        }
    }
}
