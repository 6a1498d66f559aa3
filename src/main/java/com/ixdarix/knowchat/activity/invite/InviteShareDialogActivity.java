/*
 * Builds the invite screen from the app word configs. Entries with showType "1" are split by
 * wordType into link and poster lists, each shown in its own RecyclerView adapter. Both adapters
 * and the share action receive the same invite parameter built from the member ID. The four share
 * buttons map by index to WeChat, WeChat moments, QQ and QQ Zone, and any other clicked view
 * finishes the activity. Sharing always uses the first link config and reports its outcome to
 * ShareResultListener.
 */
package com.ixdarix.knowchat.activity.invite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.invite.adapter.LinkShareAdapter;
import com.ixdarix.knowchat.activity.invite.adapter.PosterShareAdapter;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.AppWordConfig;
import com.ixdarix.knowchat.entity.StartupTask;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友：链接卡片与带二维码的海报，分享到微信、朋友圈、QQ、QQ空间
 */
public class InviteShareDialogActivity extends BaseActivity {

    /** 链接分享文案类型 */
    static final String WORD_TYPE_LINK = "10010";
    /** 海报分享文案类型 */
    static final String WORD_TYPE_POSTER = "10020";

    /**
     * Loading overlay that ShareErrorRunnable reaches through this field to hide it when a share
     * fails.
     */
    View loadingView;
    ImageRequestManager imageLoader;
    /** 邀请参数，接在文案跳转地址之后 */
    String shareUrl;
    /**
     * Holds only showType "1" link configs, in the order StartupTask returns them; share() always
     * takes element 0.
     */
    final List<AppWordConfig> linkConfigs = new ArrayList<>();
    final List<AppWordConfig> posterConfigs = new ArrayList<>();
    /**
     * shareButtonIds and shareMedias are parallel arrays: index i of one pairs with index i of the
     * other, so both must keep the same length and order.
     */
    final int[] shareButtonIds = {R.id.llInviteShareWx, R.id.llInviteSharePyq, R.id.llInviteShareQq, R.id.llInviteShareZone};
    final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_share_dialog_activity);
        loadingView = findViewById(R.id.flInviteShareLoading);
        imageLoader = mGlideManager;
        // Example: member ID 123 gives "&AnchorID=123". It starts with '&' and is appended
        // directly to each jump URL with no '?' added.
        shareUrl = "&AnchorID=" + UserManager.getMemberId();
        for (AppWordConfig config : StartupTask.getAppWordConfigs(this)) {
            // A config whose showType is not "1", or whose wordType matches neither constant, is
            // dropped.
            if ("1".equals(config.showType) && WORD_TYPE_LINK.equals(config.wordType)) {
                linkConfigs.add(config);
            } else if ("1".equals(config.showType) && WORD_TYPE_POSTER.equals(config.wordType)) {
                posterConfigs.add(config);
            }
        }
        RecyclerView links = (RecyclerView) findViewById(R.id.rvInviteLinks);
        links.setLayoutManager(new LinearLayoutManager(this));
        LinkShareAdapter linkAdapter = new LinkShareAdapter(imageLoader, shareUrl);
        links.setAdapter(linkAdapter);
        // The adapter receives this activity's own list object, already filled by the loop above.
        linkAdapter.setNewData(linkConfigs);
        RecyclerView posters = (RecyclerView) findViewById(R.id.rvInvitePosters);
        posters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        PosterShareAdapter posterAdapter = new PosterShareAdapter(imageLoader, shareUrl, AppWordConfig.DEF_IMAGEURL);
        posters.setAdapter(posterAdapter);
        posterAdapter.setNewData(posterConfigs);
        for (int id : shareButtonIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tvInviteShareCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Finds the clicked button's index and shares to the media at the same index; any view not
        // in shareButtonIds, such as the cancel button, falls through to finish().
        for (int i = 0; i < shareButtonIds.length; i++) {
            if (view.getId() == shareButtonIds[i]) {
                share(shareMedias[i]);
                return;
            }
        }
        finish();
    }

    /**
     * 以第一条链接文案分享邀请链接
     */
    void share(SHARE_MEDIA media) {
        // With no link config there is nothing to share, so a toast is shown and no share starts.
        if (linkConfigs.isEmpty()) {
            ToastUtils.showToast(this, R.string.kc_invite_no_config);
            return;
        }
        AppWordConfig config = linkConfigs.get(0);
        UMWeb web = new UMWeb(config.jumpUrl + shareUrl);
        web.setTitle(config.title);
        web.setDescription(config.descript);
        // Only an empty imageUrl falls back to the default image.
        web.setThumb(new UMImage(this, config.imageUrl.isEmpty() ? AppWordConfig.DEF_IMAGEURL : config.imageUrl));
        // The outcome goes to ShareResultListener, which is built around this activity.
        new ShareAction(this).setPlatform(media).withMedia(web).setCallback(new ShareResultListener(this)).share();
    }
}
