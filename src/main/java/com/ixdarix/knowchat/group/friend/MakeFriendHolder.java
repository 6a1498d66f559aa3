/*
 * Binds one member row of the friend list from a MemberAlbum. The constructor fixes the row at
 * full width and 88dp high and looks up each child view once. bind then sets each view's content
 * or visibility from the album's fields. String codes pick the states: online "1" shows the dot,
 * intimacy state "0" offers the accost button and anything else the chat button, and cert "1"
 * shows the badge. The intimacy overlay plays a one-shot animation only for a flagged album when
 * the user is logged in.
 */
package com.ixdarix.knowchat.group.friend;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseHolder;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageTransforms;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 交个朋友条目
 */
public class MakeFriendHolder extends BaseHolder<MemberAlbum> {
    /**
     * Overlay with a Lottie animation and a label, shown on bind when the album asks for the
     * add-intimacy effect.
     */
    private FrameLayout intimacyLayout;
    private LottieAnimationView intimacyAnim;
    private TextView intimacyText;
    /** 在线状态标记 */
    private View onlineDot;
    /** 用户头像 */
    private ImageView avatarView;
    /** 打招呼动画 */
    private LottieAnimationView accostAnim;
    /** 打招呼文字 */
    private TextView accostText;
    /** 认证状态 */
    private ImageView certIcon;
    /** 头像挂件 */
    private ImageView pendantView;
    /** 用户昵称 */
    private TextView nickNameView;
    /** 用户信息 */
    private TextView personInfoView;
    /** 个性签名 */
    private TextView signView;


    public MakeFriendHolder(View itemView) {
        super(itemView);
        // Row height is fixed at 88dp converted to pixels for this screen's density, e.g. 264px at
        // density 3.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context,88f)));

        intimacyLayout = getItemView().findViewById(R.id.ll_add_intimacy);
        intimacyAnim = getItemView().findViewById(R.id.iv_add_intimacy_anim);
        intimacyText = getItemView().findViewById(R.id.tv_add_intimacy_font);
        onlineDot = getItemView().findViewById(R.id.view_online_dot);
        avatarView = getItemView().findViewById(R.id.iv_head_portrait);
        accostAnim = getItemView().findViewById(R.id.iv_accost);
        accostText = getItemView().findViewById(R.id.tv_accost);
        certIcon = getItemView().findViewById(R.id.iv_cert_state);
        pendantView = getItemView().findViewById(R.id.iv_pendant);
        nickNameView = getItemView().findViewById(R.id.tv_nick_name);
        personInfoView = getItemView().findViewById(R.id.tv_person_info);
        signView = getItemView().findViewById(R.id.tv_personalized_sign);
    }

    @Override
    public void bind(MemberAlbum album){
        super.bind(album);
        // The overlay needs both the album flag and a logged-in user; in every other case it is
        // hidden.
        if (album.isDoAddIntimacyAnim()) {
            if (UserManager.isLoggedIn()) {
                intimacyLayout.setVisibility(View.VISIBLE);
                // With an empty value the label keeps the text it already had from the layout or
                // an earlier bind.
                if (StringUtils.isNotEmpty(album.getIntimacyValue())) {
                    intimacyText.setText("亲密度+" + album.getIntimacyValue());
                }
                playIntimacyAnim(intimacyAnim, intimacyLayout);
            } else {
                intimacyLayout.setVisibility(View.GONE);
            }
        } else {
            intimacyLayout.setVisibility(View.GONE);
        }
        // "1" shows the dot. Any other non-empty value uses INVISIBLE so the space is kept. An
        // empty state also uses INVISIBLE.
        if (StringUtils.isNotEmpty(album.getOnlineState())) {
            if ("1".equals(album.getOnlineState())){
                onlineDot.setVisibility(View.VISIBLE);
            } else {
                onlineDot.setVisibility(View.INVISIBLE);
            }
        } else {
            onlineDot.setVisibility(View.INVISIBLE);
        }
        // With no cover image the view is cleared, so a recycled row shows no earlier member's picture.
        if (avatarView != null && StringUtils.isNotEmpty(album.getCoverImage()))
            ImageLoader.with(context).load(album.getCoverImage()).transform(ImageTransforms.getTransform()).into(avatarView);
        else if (avatarView != null)
            ImageLoader.with(context).load((String) null).into(avatarView);
        if (!TextUtils.isEmpty(album.getHeadPendantUrl())) {
            pendantView.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(album.getHeadPendantUrl()).into(pendantView);
        } else {
            pendantView.setVisibility(View.GONE);
        }
        // Only state "0" gets the accost icon, label and background; any other value, or an empty
        // one, gets the chat version.
        if (StringUtils.isNotEmpty(album.getIntimacyState())){
            if ("0".equals(album.getIntimacyState())) {
                ImageLoader.with(context).load(R.drawable.ic_mk_accost).into(accostAnim);
                accostText.setBackground(context.getDrawable(R.drawable.shape_bg_accost));
                accostText.setText("搭讪");
            } else {
                ImageLoader.with(context).load(R.drawable.ic_mk_accost_chat).into(accostAnim);
                accostText.setText("私信");
                accostText.setBackground(context.getDrawable(R.drawable.shape_bg_accost_chat));
            }
        } else {
            ImageLoader.with(context).load(R.drawable.ic_mk_accost_chat).into(accostAnim);
            accostText.setText("私信");
            accostText.setBackground(context.getDrawable(R.drawable.shape_bg_accost_chat));
        }
        // The cert badge is shown only for "1", and its image is set each time it is shown.
        if (StringUtils.isNotEmpty(album.getCertState())) {
            if ("1".equals(album.getCertState())) {
                certIcon.setVisibility(View.VISIBLE);
                certIcon.setImageResource(R.drawable.ic_mk_cert_state_true);
            } else {
                certIcon.setVisibility(View.GONE);
            }
        } else {
            certIcon.setVisibility(View.GONE);
        }
        setTextOrHide(nickNameView, album.getNickname());
        // If the user info is empty, the info view is hidden.
        if (StringUtils.isNotEmpty(album.getUserInfo())) {
            // The raw info string is reformatted first; if formatting yields an empty string the
            // view is hidden as well.
            String userInfoText = StringUtils.formatUserInfo(album.getUserInfo());
            setTextOrHide(personInfoView, userInfoText);
        } else {
            setTextOrHide(personInfoView, null);
        }
        setTextOrHide(signView, album.getCoverStoryName());
        // Registers the accost area as a clickable child on every bind.
        addOnClickListener(R.id.fl_accost);
    }

    /**
     * Loads start_intimacy.json with its images under the intimacy/ assets folder and plays it
     * once, because a repeat count of 0 means no repeats and the REVERSE mode then never applies.
     * Before starting, it attaches an AnimationEndHideListener built from this holder and the
     * overlay layout.
     */
    private void playIntimacyAnim(LottieAnimationView animationView, FrameLayout intimacyLayout) {
        animationView.setImageAssetsFolder("intimacy/");
        animationView.setAnimation("start_intimacy.json");
        animationView.setRepeatMode(ValueAnimator.REVERSE);
        animationView.setRepeatCount(0);
        animationView.addAnimatorListener(new AnimationEndHideListener(this, intimacyLayout));
        animationView.playAnimation();
    }

    /**
     * Does nothing for a null view. Empty or null text makes the view INVISIBLE, so the row keeps
     * its layout space; the old text stays set but is not shown.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (textView == null)
            return;
        if (StringUtils.isNotEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
