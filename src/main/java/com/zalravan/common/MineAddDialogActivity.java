/*
 * Lets the user share an invitation page to WeChat friends, WeChat moments, QQ or QQ zone through
 * the share SDK. onCreate posts a root and a parent tracking record, loads share texts from the
 * startup cache or the server, then wires the buttons. A tap creates a share tracking id, posts a
 * record pointing at the parent id, and then shares. QQ types share directly; WeChat types share
 * after the server shortens the link. A successful share posts a second record under the same id.
 * The link, texts, thumbnail and tracking labels all come from the first entry of wordConfigs.
 */
package com.zalravan.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.AppWordConfig;
import com.ixdarix.knowchat.entity.StartupTask;
import com.ixdarix.knowchat.network.onpack.AppWordConfigBrowseNewOnPack;
import com.ixdarix.knowchat.network.onpack.GenerateShortChainOnPack;
import com.ixdarix.knowchat.network.onpack.tracking.AppInvitationTrackingOnPack;
import com.ixdarix.knowchat.network.topack.BasicResult;
import com.ixdarix.knowchat.network.topack.GenerateShortChainResultSet;
import com.ixdarix.knowchat.request.FixedKeyRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.plp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 分享邀请
 */

public class MineAddDialogActivity extends BaseActivity {
    private LinearLayout shareToWxLayout;
    private LinearLayout shareToPyqLayout;
    private LinearLayout shareToQqLayout;
    private LinearLayout shareToZoneLayout;
    private LinearLayout cancelLayout;
    private FrameLayout mainContainer;

    UMShareAPI shareApi;

    FrameLayout progressLayout;

    Context context;

    /**
     * Share texts kept by filterWordConfigs. Only the first entry is used by the share paths, so
     * an empty list blocks sharing until a server reply fills it.
     */
    List<AppWordConfig> wordConfigs;

    private String userId;

    private LinearLayout bottomLayout;

    /** 邀请根路径ID*/
    private String rootTrackId = "";
    /** 邀请上一级路径ID*/
    private String parentTrackId = "";
    /** 邀请当前路径ID*/
    private String shareTrackId = "";
    /** 分享的方式*/
    int shareType;
    /** 四种分享例举*/
    private SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_add_dialog);
        // Kept as the activity itself; shareToPlatform and shareShortLink cast it back to Activity
        // for ShareAction.
        context = this;
        userId = UserManager.getUserId();
        shareApi = UMShareAPI.get(this);


        // Must run before any share tap, because every share record names parentTrackId as its
        // parent.
        trackInvitations();//请求邀请的追踪

        // Must precede bindClickListeners and onResume, which both dereference the view fields it
        // fills.
        bindViews();

        initWordConfigs();

        bindClickListeners();
    }

    /**
     * 邀请的追踪链接
     */
    private void trackInvitations() {

       // root
        rootTrackId = "0_" + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        // Ids are a level prefix plus an upper-case UUID without hyphens, 34 characters in all,
        // e.g. "0_" followed by 32 hex digits. The level-0 root record has an empty parent.
        postTracking(new AppInvitationTrackingOnPack(
                rootTrackId, "0", "", UserManager.getUserId(), "增加时长", userId));

        // The level-5 record names the root as its parent, and share records hang off this id.
        // That gives the chain root, then this id, then the level-1 share record, then the level-2
        // share result.
        parentTrackId = "5_" + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        postTracking(new AppInvitationTrackingOnPack(
                parentTrackId, "5", rootTrackId, "All", "", userId));
    }
    /**
     * 上报邀请追踪
     */
    private void postTracking(AppInvitationTrackingOnPack onPack) {
        // Method code 1 is Volley's POST. The XML body is set before queuing, and both the
        // response and any error are ignored, so tracking results do not change the page.
        FixedKeyRequest post = new FixedKeyRequest(1, onPack.getAppInvitationTrackingUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {

            }
        });
        post.setBody(onPack.getXml());
        RequestManager.getInstance().add(post);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides the loading overlay each time the page comes back to the foreground, for instance
        // on return from another app; relies on bindViews having run in onCreate.
        progressLayout.setVisibility(View.GONE);
    }

    private void bindViews() {
        StatusBarUtils.init(this);
        progressLayout = (FrameLayout) findViewById(R.id.flProgress);
        mainContainer = (FrameLayout) findViewById(R.id.fl_main_container);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_mine_add_dialog_cancel);
        shareToWxLayout = (LinearLayout) findViewById(R.id.ll_share_to_wx);
        shareToPyqLayout = (LinearLayout) findViewById(R.id.ll_share_to_pyq);
        shareToQqLayout = (LinearLayout) findViewById(R.id.ll_share_to_qq);
        shareToZoneLayout = (LinearLayout) findViewById(R.id.ll_share_to_zone);
    }

    private void initWordConfigs() {
        // loadWordConfigs replaces this list at once. It filters the cache and asks the server
        // when nothing matches. The filter pass below then appends to that same list, and a second
        // request is sent if the list is still empty.
        wordConfigs = new ArrayList<>();
        loadWordConfigs();
        List<AppWordConfig> allConfigs = StartupTask.getAppWordConfigs(context);
        filterWordConfigs(allConfigs);
        if (null == wordConfigs || wordConfigs.size() == 0) {
            //请求数据
            requestWordConfigs();
        }
        if (null == allConfigs || allConfigs.size() == 0) {

        }
    }

    /**
     * Starts a fresh list, so earlier entries are dropped. Any server request it sends fills the
     * list later, not before this method returns.
     */
    private void loadWordConfigs() {
        wordConfigs = new ArrayList<>();
        List<AppWordConfig> allConfigs = StartupTask.getAppWordConfigs(context);
        filterWordConfigs(allConfigs);
        if (null == wordConfigs || wordConfigs.size() == 0) {
            //请求数据
            requestWordConfigs();
        }
        if (null == allConfigs || allConfigs.size() == 0) {

        }
    }

    private void requestWordConfigs() {
        // The reply arrives later through the request queue's callback. Until then wordConfigs
        // stays empty, and share taps only send this request again.
        AppWordConfigBrowseNewOnPack onPack = new AppWordConfigBrowseNewOnPack(UserManager.getUserId());
        SessionKeyRequest request = new SessionKeyRequest(
                Request.Method.POST,
                onPack.getAppWordConfigBrowseNewUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // 拉到的文案存入缓存，并补进本页的分享文案
                        AppWordConfig.ResultSet resultSet = AppWordConfig.ResultSet.parse(response);
                        // A null parse result leaves both the cache and the list unchanged and
                        // shows nothing to the user.
                        if (resultSet != null) {
                            StartupTask.saveAppWordConfigs(resultSet.configs);
                            filterWordConfigs(resultSet.configs);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // Failure only shows a toast and schedules no retry, though the next share
                        // tap requests again.
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                    }
                }
        );
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * Runs two passes: it first keeps entries whose wordType is "10010", then keeps those whose
     * showType is "1", appending in input order. E.g. A(10010,1), B(10010,0), C(20,1) appends only
     * A. Matches are added to the current wordConfigs and never replace it. A null list or a null
     * wordType or showType throws NullPointerException.
     */
    private void filterWordConfigs(List<AppWordConfig> allConfigs) {
        List<AppWordConfig> configs = new ArrayList<>();
        for(int i=0; i<allConfigs.size(); i++) {
            if(allConfigs.get(i).wordType.equals("10010")) {
                configs.add(allConfigs.get(i));
            }
        }

        for(int j=0; j<configs.size(); j++) {
            AppWordConfig config = configs.get(j);
            if(config.showType.equals("1")) {
                wordConfigs.add(config);
            }
        }
    }

    private void bindClickListeners() {
        // Each button passes its platform's index in shareMedias. shareToPlatform uses that index
        // to pick the link and the platform.
        shareToWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友
                shareToPlatform(0);
            }
        });
        shareToPyqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信朋友圈
                shareToPlatform(1);
            }
        });
        shareToQqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //QQ
                shareToPlatform(2);
            }
        });
        shareToZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //QQ空间
                shareToPlatform(3);
            }
        });
        // The cancel button and a tap on the outer container both close the page through the
        // overridden finish, which plays the slide-out animation.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty listener still makes this layout clickable. Taps on it are consumed here rather
        // than reaching a clickable parent such as the container that closes the page.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * shareType indexes shareMedias: 0 WeChat friend, 1 WeChat moments, 2 QQ, 3 QQ zone. Every
     * path reads wordConfigs.get(0); a tap before any config is loaded requests them again and
     * shares nothing. Any other value posts a tracking record with an empty platform name and shares
     * nothing.
     */
    private void shareToPlatform(int shareType) {
        if (wordConfigs.isEmpty()) {
            requestWordConfigs();
            Toast.makeText(context, "分享内容加载中，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each tap gets a new id with level prefix "1_". It stays in the field so the share
        // listener can report the result under the same id, and a later tap overwrites it.
        shareTrackId = "1_" + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        this.shareType = shareType;

        String weburl = "";
        String platformNmae = "";

        if(shareType == 0) {
            // 分享到微信好友
            weburl = wordConfigs.get(0).getWeChatJumpUrl() + "&ParentID=" + shareTrackId;
            platformNmae = "微信";
        } else if(shareType == 1) {
            // 分享到微信朋友圈
            weburl = wordConfigs.get(0).getWeChatJumpUrl() + "&ParentID=" + shareTrackId;
            platformNmae = "朋友圈";
        } else if(shareType == 2) {
            // 分享到QQ
            weburl = wordConfigs.get(0).getQqJumpUrl() + "&ParentID=" + shareTrackId;
            platformNmae = "QQ";
        } else if(shareType == 3) {
            // 分享到QQ空间
            weburl = wordConfigs.get(0).getQqJumpUrl() + "&ParentID=" + shareTrackId;
            platformNmae = "QQ空间";
        }
        // 上传分享追踪
        postTracking(new AppInvitationTrackingOnPack(
                shareTrackId, "1", parentTrackId, "图文(" + wordConfigs.get(0).unid + ")", platformNmae, UserManager.getUserId()));

        // Title and description come from the same first config as the link, so all four platforms
        // share identical text.
        String title = wordConfigs.get(0).getTitle();
        String descript = wordConfigs.get(0).getDescript();
        // 分享
        if(shareType == 0 || shareType == 1) {
            // 微信的两种方式先请求短链，再分享；QQ和QQ空间直接分享
            shareShortLink(weburl, shareMedias[shareType], title, descript);
        } else if(shareType == 2 || shareType == 3) {
            // QQ types share the long URL directly. The thumbnail falls back to a default image
            // when the config has none.
            UMWeb web = new UMWeb(weburl);
            web.setTitle(title);
            web.setThumb(buildThumb(wordConfigs.get(0).imageUrl));
            web.setDescription(descript);
            new ShareAction((Activity)context)
                    .setPlatform(shareMedias[shareType])
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }

    }
    /** 获取短链接*/
    private void shareShortLink(final String weburl, final SHARE_MEDIA shareMedia, final String title, final String des) {
        // The server returns a shorter URL for the long one, and only then is the share started.
        // If the reply lacks a short URL or the request fails, nothing is shared and no message
        // appears, though the level-1 tracking record has already been posted.
        GenerateShortChainOnPack onPack = new GenerateShortChainOnPack(weburl);
        SessionKeyRequest request = new SessionKeyRequest(
                Request.Method.POST,
                onPack.getGenerateShortChainUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        GenerateShortChainResultSet response = GenerateShortChainResultSet.parse(result);
                        // 获取shortUrl
                        if(response != null && response.bodyBean != null && response.bodyBean.shortUrl != null) {
                            String shortUrl = response.bodyBean.shortUrl;
                            // 分享
                            UMWeb web = new UMWeb(shortUrl);
                            web.setTitle(title);
                            // wordConfigs is read again when the reply arrives, not at the time of
                            // the tap.
                            web.setThumb(buildThumb(wordConfigs.get(0).imageUrl));
                            web.setDescription(des);
                            new ShareAction((Activity)context)
                                    .setPlatform(shareMedia)
                                    .withMedia(web)
                                    .setCallback(shareListener)
                                    .share();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }


    /**
     * One listener serves every share. It reads shareTrackId when the callback runs, so it reports
     * under the id of the most recent tap.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The level-2 record marks a completed share under the same id as the level-1 record
            // posted on the tap. The platform label here is the SDK enum's text rather than the
            // Chinese name used at level 1.
            postTracking(new AppInvitationTrackingOnPack(
                    shareTrackId, "2", parentTrackId, "图文(" + wordConfigs.get(0).unid + ")", share_media.toString(), UserManager.getUserId()));
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享失败，请检查微信环境", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    private UMImage buildThumb(String thumbImage) {
        UMImage image;
        if (StringUtils.isEmpty(thumbImage)) {
            // Used when StringUtils.isEmpty reports the configured image as empty; otherwise the
            // config's own URL is loaded.
            image = new UMImage(context, AppWordConfig.DEF_IMAGEURL);
        } else {
            image = new UMImage(context, thumbImage);
        }
        return image;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Passes the clicked view to the analytics SDK's click tracker; no other handling happens
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public static void launch(Activity activity) {
        // Static entry point that opens this page from any activity and slides it in from the
        // bottom. The overridden finish below plays the matching slide-out.
        Intent intent = new Intent(activity, MineAddDialogActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom_to_top, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every close of this page, not only the cancel taps, exits
        // with the top-to-bottom slide animation.
        overridePendingTransition(0,R.anim.slide_out_top_to_bottom_400);
    }
}
