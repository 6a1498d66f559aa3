/*
 * Binds one card per Moudle. The first album's cover fills the large image, and the remaining
 * albums plus one blank entry go into a horizontal nested RecyclerView backed by
 * GalleyCustomizeAdapter. Each bind swaps the nested list's scroll and touch listeners and
 * remembers the current ones in view tags, so a recycled card never stacks listeners from earlier
 * items.
 */
package com.ixdarix.knowchat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.activity.dynamic.entity.Moudle;
import com.ixdarix.knowchat.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
定制列表适配器
 */
public class CustomizeAdapter extends BaseQuickAdapter<Moudle, BaseViewHolder> {
    Context context;
    int spanIndex = 0;
    int selectedIndex = 0;
    String title = "";

    /**
     * Public and unset until a host assigns it. The interface reports the module position and, for
     * album events, an album position as well.
     */
    public CustomizeActionListener listener;

    public interface CustomizeActionListener {
        void onModuleClick(int modulePosition);

        void onAlbumClick(int modulePosition, int albumPosition);

        void onAlbumRemove(int modulePosition, int albumPosition);
    }

    public CustomizeAdapter(Context context, List<Moudle> data) {
        super(R.layout.fragment_item_customize, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Moudle item) {
        bindModule(helper, item);
    }

    protected void bindModule(BaseViewHolder holder, Moudle bean) {
        ImageView ivShow = holder.getView(R.id.iv_first_show_img);
        String imgPath = "";
        // Only the first album's cover is shown here; an empty album list leaves imgPath as an
        // empty string for the loader below.
        if (bean.getMemberAlbums().size() > 0) {
            imgPath = bean.getMemberAlbums().get(0).getCoverImage();
        }

        ImageLoader.with(context)
                .load(imgPath)
                .placeholder(R.drawable.provide_def_bg)
                .error(R.drawable.provide_def_bg)
                .into(ivShow);

        TextView tvModuleName = holder.getView(R.id.tv_module_name);
        tvModuleName.setText(bean.getSubMoudleName());

        TextView tvModuleTips = holder.getView(R.id.tv_module_tips);
        tvModuleTips.setText(bean.getTipsText());

        TextView tvModuleQuantity = holder.getView(R.id.tv_quantity_label);
        tvModuleQuantity.setText(bean.getQuantityLabel());

        RecyclerView galleryCustomize = holder.getView(R.id.rv_galley_customize);

        // A copy is used so that removing the first album and appending the blank entry leave the
        // module's own list unchanged. For example, three albums give a gallery of albums two and
        // three plus the blank entry; no albums give only the blank entry.
        List<MemberAlbum> memberAlbumList = new ArrayList<>();
        memberAlbumList.addAll(bean.getMemberAlbums());
        if (bean.getMemberAlbums().size() > 0) {
            memberAlbumList.remove(0);
        }

        //末尾多加一个空实体作为占位项
        MemberAlbum memberAlbum = new MemberAlbum();
        memberAlbumList.add(memberAlbum);

        // A new nested adapter and layout manager are created on every bind.
        GalleyCustomizeAdapter galleyCustomizeAdapter = new GalleyCustomizeAdapter(context, memberAlbumList);

        galleryCustomize.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        galleryCustomize.setAdapter(galleyCustomizeAdapter);

        // The tag keyed by iv_first_show_img holds the scroll listener added by the previous bind
        // of this view. Removing it first keeps exactly one listener, and that listener captures
        // the current bean and image view.
        Object oldScroll = galleryCustomize.getTag(R.id.iv_first_show_img);
        if (oldScroll instanceof RecyclerView.OnScrollListener) {
            galleryCustomize.removeOnScrollListener((RecyclerView.OnScrollListener) oldScroll);
        }
        CustomizeScrollListener scrollListener = new CustomizeScrollListener(this,bean,ivShow);
        galleryCustomize.addOnScrollListener(scrollListener);
        galleryCustomize.setTag(R.id.iv_first_show_img, scrollListener);

        // The touch listener follows the same pattern, keyed by rv_galley_customize; both ids
        // serve only as distinct tag keys.
        Object oldTouch = galleryCustomize.getTag(R.id.rv_galley_customize);
        if (oldTouch instanceof RecyclerView.OnItemTouchListener) {
            galleryCustomize.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldTouch);
        }
        CustomizeItemClickListener touchListener = new CustomizeItemClickListener(this,holder);
        galleryCustomize.addOnItemTouchListener(touchListener);
        galleryCustomize.setTag(R.id.rv_galley_customize, touchListener);

        // The quantity label and the large image each get a listener built from this holder.
        tvModuleQuantity.setOnClickListener(new CustomizeHolderClickListener(this,holder));

        ivShow.setOnClickListener(new CustomizeChatClickListener(this,holder));

    }

}
