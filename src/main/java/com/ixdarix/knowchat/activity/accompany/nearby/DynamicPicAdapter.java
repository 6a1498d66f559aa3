/*
 * Adapter for a grid of picked pictures, three square cells per row. Each picture gets a rounded
 * thumbnail and a delete icon, and while fewer than nine are held a trailing add cell follows
 * them. A thumbnail loads from a remote URL, a file path or a media-store id, chosen by the
 * picture's path and id. Delete-icon taps go through DeletePicClickListener to the listener set
 * with setOnPicClickListener.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.discover.friendcircle.imagealbum.AlbumImage;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageTransforms;
import com.ixdarix.knowchat.utils.ScreenUtils;

import java.util.List;

public class DynamicPicAdapter extends BaseAdapter {

    /**
     * Receives the index into the picture list of the cell whose delete icon was tapped.
     */
    public interface OnPicClickListener{
        void onPicClick(int pos);
    }


    private Context context;
    private LayoutInflater inflater;
    private List<AlbumImage> pics;
    private int itemSize;

    /**
     * Read directly by DeletePicClickListener; while null, delete taps are ignored.
     */
    public OnPicClickListener clickListener = null;

    public DynamicPicAdapter(Context context, List<AlbumImage> pics) {
        this.pics = pics;
        this.context = context;
        inflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Cell side is a third of the screen width less 36dp of spacing, e.g. a 1080px screen at
        // density 3 gives (1080 - 108) / 3 = 324px.
        itemSize = (int) ((screenWidth - ScreenUtils.dp2px(context,36.0F)) / 3f);
    }




    @Override
    public int getCount() {
        // Adds one slot for the add cell below nine pictures: 3 pictures give 4 cells, 9 give 9.
        return pics.size() < 9?pics.size() + 1:pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new item is inflated on every call instead of reusing the passed view; inflating
        // against viewGroup gives it the layout params resized below.
        view = inflater.inflate(R.layout.dynamic_release_pic_item_layout, viewGroup, false);
        ImageView mPicIv = (ImageView)view.findViewById(R.id.ivReleaseDynamicItemPic);
        ImageView mDelIv = (ImageView)view.findViewById(R.id.ivReleaseDynamicItemDel);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        view.setLayoutParams(layoutParams);

        // The index just past the last picture is the add cell, which exists only while fewer than
        // nine pictures are held.
        if (position == pics.size()){
            mPicIv.setScaleType(ImageView.ScaleType.FIT_XY);
            mPicIv.setImageResource(R.drawable.issuance_btn_add_selector);
            mDelIv.setVisibility(View.GONE);

        }else if (position < pics.size()){
            mDelIv.setVisibility(View.VISIBLE);
            mPicIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Remote pictures load straight from their URL, without the placeholder and error
            // images the other branches use.
            if (pics.get(position).getImagePath().startsWith("http")){
                ImageLoader.with(context).load(pics.get(position).getImagePath())
                        .override(itemSize,itemSize)
                        .transform(ImageTransforms.roundedCorners(5))
                        .into(mPicIv);

            }else if (pics.get(position).getImageId().startsWith("_take")){
                // Ids starting with "_take" load from their image path.
                ImageLoader.with(context).load(pics.get(position).getImagePath())
                        .placeholder(R.drawable.common_def_square_70)
                        .error(R.drawable.common_def_square_70)
                        .override(itemSize,itemSize)
                        .transform(ImageTransforms.roundedCorners(5))
                        .into(mPicIv);
            }else {
                // Other pictures are looked up in the external media store by appending their id
                // to its content URI.
                Uri mImguri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pics.get(position).getImageId());
                ImageLoader.with(context).load(mImguri)
                        .placeholder(R.drawable.common_def_square_70)
                        .error(R.drawable.common_def_square_70)
                        .override(itemSize,itemSize)
                        .transform(ImageTransforms.roundedCorners(5))
                        .into(mPicIv);
            }
            // The position is fixed here, so it is the cell index as of this getView call.
            mDelIv.setOnClickListener(new DeletePicClickListener(this, position));

        }

        return view;
    }

    public void setOnPicClickListener(OnPicClickListener listener){
        this.clickListener = listener;
    }
}
