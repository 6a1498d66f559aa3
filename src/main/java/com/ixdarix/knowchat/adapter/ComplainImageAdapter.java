/*
 * Shows a grid of picked images plus an add tile for a complaint form. Item type 2 binds the add
 * layout, and type 0 binds a thumbnail with a remove icon. Clicks go to small listener classes
 * built from this adapter and the holder, and the host supplies an ImageActionListener through
 * setListener.
 */
package com.ixdarix.knowchat.adapter;

import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.ixdarix.knowchat.utils.ScreenUtils;

public class ComplainImageAdapter extends BaseMultiItemQuickAdapter<AlbumImageBean, BaseViewHolder> {

    /**
     * Package-private and null until setListener is called.
     */
    ImageActionListener listener;

    public interface ImageActionListener {
        void onAddImageClick();

        void onImageSelected(int position, AlbumImageBean imageBean);

        void onImageRemoved(int position, AlbumImageBean imageBean);
    }

    public ComplainImageAdapter() {
        super(null);
        // The numbers are the item-type values each AlbumImageBean reports; only these two types
        // get a layout.
        addItemType(2, R.layout.holder_complain_image_add);
        addItemType(0, R.layout.holder_complain_image_normal);
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumImageBean item) {
        bindImageItem(helper, item);
    }

    protected void bindImageItem(final BaseViewHolder holder, final AlbumImageBean bean) {
        // Any other view type falls through and binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                ImageView imageView = holder.getView(R.id.holder_complain_image);
                // Ids beginning with take are loaded from their file path. Every other id is
                // treated as a MediaStore image id, so an id of 42 becomes the external images
                // content URI with /42 appended.
                if (bean.getId().startsWith("take")) {
                    // Both branches decode at 75dp square with a centre crop, so the thumbnail
                    // size is fixed whatever the source image.
                    com.bumptech.glide.Glide.with(mContext)
                            .load(bean.getImagePath())
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .override(ScreenUtils.dp2px(mContext, 75), ScreenUtils.dp2px(mContext, 75))
                                    .centerCrop())
                            .into(imageView);
                } else {
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bean.getId());
                    com.bumptech.glide.Glide.with(mContext)
                            .load(uri)
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .override(ScreenUtils.dp2px(mContext, 75), ScreenUtils.dp2px(mContext, 75))
                                    .centerCrop())
                            .into(imageView);
                }
                // New listeners are created on each bind so they capture the holder now showing
                // this row.
                imageView.setOnClickListener(new ComplainImageRemoveListener(this, holder));
                ImageView removeIcon = holder.getView(R.id.holder_complain_remove);
                removeIcon.setOnClickListener(new ComplainImageRemoveClickListener(this, holder));
                break;
            case 2:
                ImageView addImage = holder.getView(R.id.iv_image_add);
                addImage.setOnClickListener(new ComplainImageClickListener(this));
                break;
        }
    }


}
