/*
 * Renders the top of a member's profile page: a photo banner, a rotating line of emotion story
 * names, evaluation stars, identity badges, call price and a follow button. parseIntent records
 * whose page it is, initLayout sizes the banner from screen width, and bindHomeInfo fans a
 * PersonHomeInfoQueryToPack out to showBanner, showEmotionStories and bindPersonInfo. Story names
 * rotate via delayed messages on a main-looper handler, which resetBannerTimer clears on each
 * rebind and in onDestroy. Follow state comes from home info, a relation query sent on every
 * resume, blacklist broadcasts and the contract's follow and unfollow callbacks.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.base.mvp.BaseMvpFragment;
import com.ixdarix.knowchat.base.mvp.Presenter;
import com.ixdarix.knowchat.bean.EmotionStoryBean;
import com.ixdarix.knowchat.common.image.BannerImageLoader;
import com.ixdarix.knowchat.common.manager.CallPermissionManager;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.common.manager.EmotionStoryManager;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.RoleIconConstants;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.group.person.mvp.PersonImageContract;
import com.ixdarix.knowchat.group.person.mvp.PersonImagePresenter;
import com.ixdarix.knowchat.network.onpack.notice.RelationQueryOnPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.network.topack.PersonHomeInfoQueryToPack;
import com.ixdarix.knowchat.network.topack.notice.RelationQueryToPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.loopview.BannerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PersonImageFragment extends BaseMvpFragment implements PersonImageContract.PersonImageView {

    public static final int MSG_NEXT_BANNER = 0x100;
    /**
     * Delay in milliseconds between story name switches, passed to sendMessageDelayed.
     */
    private static final int BANNER_DELAY = 4000;
    /**
     * Banner height in design units for a design that is 375 units wide; initBanner scales it to
     * the real screen width.
     */
    public static final int BANNER_HEIGHT_RATIO = 500;
    private int bannerHeight;

    /**
     * Static bridge that lets another class update the follow button; it only forwards to the
     * private updateAttentionButton.
     */
    static void access$3300(PersonImageFragment fragment, boolean isAttentioned) {
        fragment.updateAttentionButton(isAttentioned);
    }

    /**
     * Static bridge that lets another class queue the next story name switch for a given index
     * through the private scheduleBannerSwitch.
     */
    static void access$3500(PersonImageFragment fragment, int index) {
        fragment.scheduleBannerSwitch(index);
    }

    /**
     * Each call builds a fresh PersonImagePresenter bound to this view through createPresenter.
     */
    protected Presenter providePresenter() {
        return createPresenter();
    }

    /**
     * isSelfPage decides whether the follow button shows the edit icon; blackListExists is
     * overwritten on each home info bind.
     */
    boolean isSelfPage = false;
    String selfMemberId, memberId, blackListExists;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        selfMemberId = UserManager.getMemberId();
        memberId = intent.getStringExtra("memberID");
        // Exact string comparison of the signed-in member id with the "memberID" extra; a missing
        // extra makes this a page for another member.
        isSelfPage = selfMemberId.equals(memberId);
    }

    private LinearLayout bannerDots;
    private ImageView shadowImage, bannerBgImage;
    TextView storyNameView;
    private BannerView bannerView;
    /**
     * Contact cache whose remark for a member id, when non-empty, replaces the server nickname in
     * bindPersonInfo.
     */
    private ContactCache remarkManager;

    private TextView nicknameView, sexAgeView, cityView, memberIdView, priceView;
    private ImageView vipIcon, superVipIcon, honorLevelIcon;
    PersonHomeInfoQueryToPack homeInfo;

    private LinearLayout evaluatePointsLayout, infoEvaluateLayout;
    private RatingBar evaluateRating;
    private TextView evaluationPointsView;
    /**
     * Set from the role type in bindHomeInfo; showEmotionStories reads it to keep the shadow
     * visible when there are no story names.
     */
    private boolean hasEvaluation;

    ImageView attentionButton;
    /**
     * Story names left after hidden flags are filtered out, in server order; the name at index 0
     * is shown at once.
     */
    List<String> storyNames;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        remarkManager = ContactCache.getInstance(getActivity());

        bannerView = rootView.findViewById(R.id.banner_person_image);
        bannerDots = rootView.findViewById(R.id.banner_dots);
        storyNameView = rootView.findViewById(R.id.tv_image_text);
        shadowImage = rootView.findViewById(R.id.iv_image_shadow);
        bannerBgImage = rootView.findViewById(R.id.iv_bg_person_image_banner);

        infoEvaluateLayout = rootView.findViewById(R.id.ll_person_info_evaluate_all);
        evaluatePointsLayout = rootView.findViewById(R.id.ll_evaluate_points);
        evaluateRating = rootView.findViewById(R.id.rb_person_info_evaluate);
        evaluationPointsView = rootView.findViewById(R.id.tv_evaluation_points);

        nicknameView = rootView.findViewById(R.id.tv_home_nickname);
        vipIcon = rootView.findViewById(R.id.iv_home_vip);
        superVipIcon = rootView.findViewById(R.id.iv_home_s_vip);
        honorLevelIcon = rootView.findViewById(R.id.iv_home_honor_level);
        sexAgeView = rootView.findViewById(R.id.tv_home_sex_and_age);
        cityView = rootView.findViewById(R.id.tv_home_city);
        memberIdView = rootView.findViewById(R.id.tv_home_member_id);
        priceView = rootView.findViewById(R.id.tv_home_price);

        attentionButton = rootView.findViewById(R.id.iv_person_info_attention);
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        initBanner();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        attentionButton.setOnClickListener(new AttentionClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the relation is re-queried each time the
        // page returns to the foreground; the reply goes to a RelationQueryListener that holds
        // this fragment.
        requestRelationQuery();
    }

    private void requestRelationQuery() {
        Request rq;

        RelationQueryOnPack req = new RelationQueryOnPack(memberId, "0");
        // The listener is given the expected reply class and the request code taken from the
        // outgoing pack.
        rq = new RequestBuilder().build(req, new RelationQueryListener(this,
                RelationQueryToPack.class, req.getRequestCode()));
        RequestManager.getInstance().add(rq);
    }

    private void initBanner() {
        int screenWidth = ScreenUtils.getScreenWidth(MyApplication.getInstance());
        // Scales 500 by screenWidth / 375 with float division, then truncates; a 1080 px wide
        // screen gives 1080 / 375 * 500 = 1440 px. The value is kept in a field because
        // layoutAttentionButton reads it next.
        bannerHeight = (int) (screenWidth / 375f * BANNER_HEIGHT_RATIO);
        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
        lp.height = bannerHeight;
        bannerView.setLayoutParams(lp);
        // The image loader is given the final banner width and height.
        bannerView.setImageLoader(new BannerImageLoader(screenWidth, bannerHeight));
        bannerView.setReplaceDots(bannerDots);
        // Must run after bannerHeight is set, because the follow button's top margin is derived
        // from it.
        layoutAttentionButton();
    }

    private void layoutAttentionButton() {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) attentionButton.getLayoutParams();
        // Sets the button's top margin to the banner height minus 30 dp; with a 1440 px banner and
        // 30 dp converting to 90 px, the top margin is 1350 px.
        int topMargin = bannerHeight - ScreenUtils.dp2px(MyApplication.getInstance(), 30);
        int rightMargin = ScreenUtils.dp2px(MyApplication.getInstance(), 15);
        mlp.setMargins(0, topMargin, rightMargin, 0);
        attentionButton.setLayoutParams(mlp);
    }

    public void bindHomeInfo(PersonHomeInfoQueryToPack sub) {
        // EventTracker.endPersonalHomeCover runs only on the first bind of this fragment instance;
        // later binds skip it.
        if (firstLoad) {
            EventTracker.endPersonalHomeCover();
            firstLoad = false;
        }
        showBanner(sub.getShowClips());
        // Runs before hasEvaluation is recomputed below, so it reads the value left by the
        // previous bind, which is false on the first bind.
        showEmotionStories(sub.getPrivateStorys());
        blackListExists = sub.getBlackListExists();
        if (sub.getIsSVip() == 1) {
            shadowImage.setImageResource(R.drawable.ic_person_home_svip_shadow);
            bannerBgImage.setVisibility(View.VISIBLE);
        } else {
            shadowImage.setImageResource(R.drawable.ic_person_home_shadow);
            bannerBgImage.setVisibility(View.GONE);
        }
        // When roleType is null, hasEvaluation and the evaluation layout keep their previous
        // state.
        if (sub.getRoleType() != null) {
            hasEvaluation = CallPermissionManager.isEvaluateRole(sub.getRoleType());
            if (hasEvaluation && sub.getPickerBeEvaluateMark() != null) {
                evaluatePointsLayout.setVisibility(View.VISIBLE);
                shadowImage.setVisibility(View.VISIBLE);
                evaluationText = CallPermissionManager.formatEvaluateMark(sub.getPickerBeEvaluateMark());
                evaluationPointsView.setText(evaluationText);
                // Rounds the mark to the nearest half star: the mark is doubled, rounded half-up
                // to a whole number and halved. So 4.3 becomes 8.6, then 9, then 4.5 stars, and
                // 4.2 becomes 8.4, then 8, then 4.0.
                BigDecimal bigDecimal = new BigDecimal(NumberUtils.toFloat(sub.getPickerBeEvaluateMark()) * 2);
                bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP);
                evaluateRating.setRating((float) bigDecimal.floatValue() / 2);
            } else {
                evaluatePointsLayout.setVisibility(View.GONE);
            }
        }
        // bindPersonInfo also stores sub in homeInfo.
        bindPersonInfo(sub);
    }

    private void bindPersonInfo(PersonHomeInfoQueryToPack sub) {
        homeInfo = sub;
        // A non-empty contact remark wins over the nickname; if both are empty, the nickname view
        // keeps its previous text.
        String remark = remarkManager.getRemark(sub.getMemberID());
        if (StringUtils.isEmpty(remark)) {
            if (sub.getNickname() != null && sub.getNickname().length() != 0) {
                nicknameView.setText(sub.getNickname());
            }
        } else {
            nicknameView.setText(remark);
        }
        if (sub != null) {
            // A super VIP flag of 1 shows only the super VIP icon. Otherwise the plain VIP icon
            // shows only when isVip is exactly "Yes", and a null or empty isVip leaves that icon
            // as it was.
            if (sub.getIsSVip() == 1) {
                superVipIcon.setVisibility(View.VISIBLE);
                vipIcon.setVisibility(View.GONE);
            } else {
                superVipIcon.setVisibility(View.GONE);
                if (sub.getIsVip() != null && sub.getIsVip().length() != 0) {
                    boolean vipFlag = "Yes".equals(sub.getIsVip());
                    vipIcon.setVisibility(vipFlag ? View.VISIBLE : View.GONE);
                }
            }
        }
        boolean isEvaluate = CallPermissionManager.isEvaluateRole(sub.getRoleType());
        // The role level icon is looked up in a map, so a level with no entry yields null and
        // hides the icon.
        Integer drawableId = RoleIconConstants.ROLE_LEVEL_ICONS.get(sub.getRoleLevel());
        if (isEvaluate && drawableId != null) {
            // Even for an evaluating role that has an icon, the badge is hidden when
            // UserManager.isVipUser returns true.
            if (UserManager.isVipUser()) {
                honorLevelIcon.setVisibility(View.GONE);
            } else {
                honorLevelIcon.setVisibility(View.VISIBLE);
                honorLevelIcon.setImageResource(drawableId);
            }
        } else {
            honorLevelIcon.setVisibility(View.GONE);
        }
        // Gender and age share sexAgeView, so a missing gender or a missing age hides the whole
        // view.
        if (sub.getGender() != null && sub.getGender().length() != 0) {
            if (CallPermissionManager.isMale(sub.getGender())) {
                sexAgeView.setBackgroundResource(R.drawable.shape_person_sex_male);
                sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_man, 0, 0, 0);
            } else {
                sexAgeView.setBackgroundResource(R.drawable.shape_person_sex_female);
                sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_woman, 0, 0, 0);
            }
        } else {
            sexAgeView.setVisibility(View.GONE);
        }
        if (sub.getAge() != null && sub.getAge().length() != 0) {
            sexAgeView.setText(sub.getAge());
        } else {
            sexAgeView.setVisibility(View.GONE);
        }
        if (sub.getCity() != null && sub.getCity().length() != 0) {
            cityView.setText(AreaUtils.getCityName(sub.getCity()));
        } else {
            cityView.setVisibility(View.GONE);
        }
        if (sub.getMemberID() != null && sub.getMemberID().length() != 0) {
            memberIdView.setText(CallPermissionManager.formatMemberId(sub.getMemberID()));
        } else {
            memberIdView.setVisibility(View.GONE);
        }
        // The price block is skipped entirely when both enabled flags are null, leaving priceView
        // as it was; when both are "Forbid", the price is hidden.
        if (sub.getAudioEnabled() != null || sub.getVideoEnabled() != null) {
            boolean unavailable = "Forbid".equals(sub.getAudioEnabled()) &&
                    "Forbid".equals(sub.getVideoEnabled());
            if (unavailable) {
                priceView.setVisibility(View.GONE);
            } else {
                if (UserManager.isVipUser()) {
                    priceView.setVisibility(View.GONE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                }
                // A positive free pick time is shown instead of a price; otherwise the audio or
                // video price is chosen by call type. For example, video "Forbid", audio "Allow"
                // and free time 0 give type 1 and the audio price.
                int freeTime = NumberUtils.toInt(sub.getFreePickTime());
                // 2: video call, 1: audio call
                int roleOnLine = "Allow".equals(sub.getVideoEnabled()) ? 2 : 1;
                if (freeTime > 0) {
                    priceView.setText(CallPermissionManager.formatPrice(roleOnLine, freeTime));
                } else {
                    if (roleOnLine == 1) {
                        priceView.setText(CallPermissionManager.formatPrice(roleOnLine, sub.getAudioPrice()));
                    } else {
                        priceView.setText(CallPermissionManager.formatPrice(roleOnLine, sub.getVideoPrice()));
                    }
                }
            }
        }
        // Only a non-empty attention flag touches the button. On the member's own page it becomes
        // an edit icon, and the parsed follow state is stored but not applied to visibility.
        if (sub.getIsAttation() != null && sub.getIsAttation().length() != 0) {
            isAttention = CallPermissionManager.parseAttentionFlag(sub.getIsAttation());
            attentionButton.setVisibility(View.VISIBLE);
            if (isSelfPage) {
                attentionButton.setImageResource(R.drawable.ic_person_info_edit);
            } else {
                attentionButton.setImageResource(R.drawable.ic_person_info_attention);
                // Hides the button when the member is already followed.
                updateAttentionButton(isAttention);
            }
        }
    }

    public void showDefaultBackground() {
        bannerView.setBackgroundResource(R.drawable.person_info_photo_bg);
    }

    /**
     * Stops any pending switch and restarts from index 0 before rebuilding the name list, so a
     * switch queued by an earlier bind cannot fire after it.
     */
    public void showEmotionStories(ArrayList<EmotionStoryBean> stories) {
        resetBannerTimer();
        List<String> storyNames = new ArrayList<>();
        for (EmotionStoryBean story : stories) {
            String name = story.getStoryName();
            if (!EmotionStoryManager.isHiddenFlag(story.getStoryFlag())) {
                storyNames.add(name);
            }
        }
        this.storyNames = storyNames;
        if (storyNames.size() > 0) {
            shadowImage.setVisibility(View.VISIBLE);
            storyNameView.setText(storyNames.get(0));
            // With two or more names, the switch to index 1 is queued BANNER_DELAY later; a single
            // name stays in place.
            if (storyNames.size() > 1) {
                bannerIndex = 1;
                scheduleBannerSwitch(bannerIndex);
            }
        } else {
            if (!hasEvaluation) {//有评分的时剧情栏不选择隐藏
                shadowImage.setVisibility(View.INVISIBLE);
            }
            storyNameView.setText("");
        }
    }

    private void showBanner(List<String> showClips) {
        // Three cases: null shows the placeholder background, an empty list resets the banner and
        // shows the placeholder, and a non-empty list loads the clips with a click listener that
        // holds this same list.
        if (showClips != null) {
            if (showClips.size() > 0) {
                adjustBannerMargin(showClips);
                bannerView.setData(showClips);
                bannerView.setOnItemClickListener(new BannerItemClickListener(this, showClips));
            } else {
                bannerView.reset();
                bannerView.setBackgroundResource(R.drawable.person_info_photo_bg);
            }
        } else {
            bannerView.setBackgroundResource(R.drawable.person_info_photo_bg);
        }
    }

    private void adjustBannerMargin(List<String> showClips) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) infoEvaluateLayout.getLayoutParams();
        // The bottom margin is 28 dp with two or more clips and 20 dp with one; the left margin is
        // always 10 dp.
        if (showClips != null && showClips.size() > 1) {
            mlp.setMargins(ScreenUtils.dp2px(MyApplication.getInstance(), 10), 0, 0,
                    ScreenUtils.dp2px(MyApplication.getInstance(), 28));
        } else {
            mlp.setMargins(ScreenUtils.dp2px(MyApplication.getInstance(), 10), 0, 0,
                    ScreenUtils.dp2px(MyApplication.getInstance(), 20));
        }
        infoEvaluateLayout.setLayoutParams(mlp);
    }

    private void scheduleBannerSwitch(int index) {
        // Message.obtain takes a message from the shared pool; what marks the message type and
        // arg1 carries the target story index.
        Message message =
                Message.obtain();
        message.what = MSG_NEXT_BANNER;
        message.arg1 = index;
        handler.sendMessageDelayed(message, BANNER_DELAY);
    }

    /**
     * Bound to the main looper, so switch messages are handled on the UI thread where the story
     * name view can be changed.
     */
    private Handler handler = new StoryNameHandler(this, Looper.getMainLooper());

    int bannerIndex = 0;
    private String evaluationText = "";

    /**
     * Slides the story name up by its own height while fading it to transparent over 500 ms;
     * before layout the height is 0, so only the fade is visible. nextText is handed to
     * StoryNameAnimatorListener together with this fragment.
     */
    final void animateStoryName(String nextText) {
        AnimatorSet as = new AnimatorSet();

        ObjectAnimator moveOut = ObjectAnimator.ofFloat(storyNameView, View.TRANSLATION_Y,
                0, -storyNameView.getHeight());
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(storyNameView, View.ALPHA,
                1f, 0f);

        as.setDuration(500);
        as.setInterpolator(new AccelerateInterpolator());

        as.playTogether(moveOut, fadeOut);
        as.addListener(new StoryNameAnimatorListener(this, nextText));
        as.start();
    }

    private void resetBannerTimer() {
        bannerIndex = 0;
        // Passing null removes every pending message and callback on this handler, not only
        // MSG_NEXT_BANNER.
        handler.removeCallbacksAndMessages(null);
    }

    public BannerView getBannerView() {
        return bannerView;
    }

    boolean isAttention = false;

    /**
     * Hidden once the member is followed and shown when not; only visibility changes here, while
     * the icon is set in bindPersonInfo.
     */
    private void updateAttentionButton(boolean isAttentioned) {
        this.isAttention = isAttentioned;
        if (isAttention) {
            attentionButton.setVisibility(View.GONE);
        } else {
            attentionButton.setVisibility(View.VISIBLE);
        }
    }

    private boolean firstLoad = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Only the blacklist type change action is handled; when CallPermissionManager reports the
        // type as changed, the member is treated as not followed and the button reappears.
        if (BroadcastActions.changeBlackTypeAction.equals(action)) {
            String blackType = intent.getStringExtra(
                    "BlackType");
            if (CallPermissionManager.isBlackTypeChanged(blackType)) {
                updateAttentionButton(false);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_person_image;
    }

    /******************** V层操作方法 ********************/
    @Override
    public void disableAttention() {
        // disableAttention and lockAttention both turn the button off, and enableAttention and
        // unlockAttention both turn it on.
        attentionButton.setEnabled(false);
    }

    private CustomDialogBuilder overCountDialog, svipDialog;

    @Override
    public void onAttentionIncreased(MemberAttentionIncreaseToPack response) {
        String returnFlag = response.returnFlag;
        String returnText = StringUtils.nullToEmpty(response.returnText);
        String attentionRemark = response.getAttentionRemark();
        // The dialog body is the return text, a blank line, then the attention remark; a null
        // returnText becomes empty first.
        String mark = returnText + "\n\n" + attentionRemark;
        // Two failure flags open different dialogs, which are kept in fields so onDestroy can
        // dismiss them; any other flag is treated as success.
        if (returnFlag.equals("#FAILURE#$OverCount$")) {
            overCountDialog = ConfirmDialogs.showOverCount(getActivity(), "关注失败", mark);
            overCountDialog.show();
        } else if (returnFlag.equals("#FAILURE#$Goto_SVip$")) {
            svipDialog = ConfirmDialogs.showGotoSVip(getActivity(), "关注失败", mark);
            svipDialog.show();
        } else {
            // On success the new relation is broadcast, the button is re-enabled, and it is then
            // hidden as followed.
            LocalBroadcastSender.sendRelationTypeUpdate(response.getBeMemberID(), response.getAttentionRelation());
            attentionButton.setEnabled(true);
            updateAttentionButton(true);
        }
    }

    @Override
    public void enableAttention() {
        attentionButton.setEnabled(true);
    }

    @Override
    public void lockAttention() {
        attentionButton.setEnabled(false);
    }

    @Override
    public void onAttentionDecreased(MemberAttentionDecreaseToPack response) {
        // Unfollow mirrors a successful follow: it broadcasts the relation, re-enables the button
        // and shows it again.
        LocalBroadcastSender.sendRelationTypeUpdate(response.getBeMemberID(), response.getAttentionRelation());
        attentionButton.setEnabled(true);
        updateAttentionButton(false);
    }

    @Override
    public void unlockAttention() {
        attentionButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing pending messages here stops a delayed story switch from reaching a destroyed
        // fragment; open dialogs are dismissed and dropped after it.
        resetBannerTimer();

        if (svipDialog != null) {
            svipDialog.dismiss();
            svipDialog = null;
        }
        if (overCountDialog != null) {
            overCountDialog.dismiss();
            overCountDialog = null;
        }
    }

    protected PersonImagePresenter createPresenter() {
        return new PersonImagePresenter(this);
    }
}
