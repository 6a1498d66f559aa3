/*
 * List adapter that shows a grid of image thumbnails from path strings. It keeps the caller's
 * list, so changes made to that list appear after notifyDataSetChanged. Each cell is inflated once
 * and its ImageView is cached in a holder stored as the view's tag. Every bind then loads the path
 * at that position as a square of the configured size through the shared image request manager.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ImageRequestManager;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the list object passed in, not a copy.
     */
    private ArrayList<String> photoPaths;
    /**
     * Edge length in pixels used for both the width and the height of every loaded thumbnail.
     */
    private int size;
    private ImageRequestManager imageLoader; // 图片加载器

    /**
     * Caches the cell's ImageView so that recycled views skip findViewById.
     */
    class PhotoViewHolder {
        ImageView imageView;	// 相册缩略图
    }

    public PhotoGridAdapter(Context context, ImageRequestManager imageLoader, int imageSize,
                            ArrayList<String> photoList) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.photoPaths = photoList;
        this.size = imageSize; // 图片大小
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return photoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions and change when items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {

        PhotoViewHolder holder;
        // A null view means nothing can be recycled, so a new cell is inflated and tagged;
        // otherwise the holder is read back from the recycled view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.discover_friend_circle_photo_adapter,
                    container, false);
            holder = new PhotoViewHolder();
            holder.imageView = (ImageView) view
                    .findViewById(R.id.ivFriendCirclePhotoItem);
            view.setTag(holder);
        } else
            holder = (PhotoViewHolder) view.getTag();

        String imagePath = photoPaths.get(position);

        // The load runs on every bind, even for recycled views, so a reused ImageView is given a
        // request for its new path and does not keep showing the old image.
        imageLoader.load(imagePath).placeholder(R.drawable.common_def_square_70)
                .override(size, size)
                .into(holder.imageView);
        return view;
    }
}
