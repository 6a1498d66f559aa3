/*
 * Shows the basic-information tab of a member profile: a label/value grid of personal details,
 * personality tags, a guard avatar and a received-gift grid. The first lists come from the
 * arguments written by newInstance and read back in restoreState. initView then derives both
 * member ids and whether the profile is the viewer's own, and initChildFragments sets visibilities
 * from that flag and from which lists are empty. requestPersonHomeInfo re-queries the profile on
 * later resumes and on a type-0 user-info event, while fillBasicInfo, fillPersonalityTags and
 * showHomeInfo redraw from a query result. onDestroy undoes what onCreate and the event handlers
 * set up.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseBrowserH5Activity;
import com.ixdarix.knowchat.activity.gift.GiftDialog;
import com.ixdarix.knowchat.activity.person.PersonInfoEditActivity;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.UserInfoUpdateEvent;
import com.ixdarix.knowchat.group.info.PersonalityTagAct;
import com.ixdarix.knowchat.group.person.adapter.PersonGiftAdapter;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.network.ApiUrls;
import com.ixdarix.knowchat.network.newpack.entity.BasicInfo;
import com.ixdarix.knowchat.network.newpack.entity.CurrentPageData;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTag;
import com.ixdarix.knowchat.network.onpack.PersonHomeInfoQueryOnPack;
import com.ixdarix.knowchat.network.topack.PersonHomeInfoQueryToPack;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.ConstellationUtils;
import com.ixdarix.knowchat.utils.DictionaryLabels;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.RoundImageView;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人基本信息
 */

public class BasicInfoFragment extends BaseFragment {

    /**
     * Message what code used when a type-2 message event is forwarded to the handler.
     */
    public static final int TYPE_GIFT = 2;

    Context context;

    /**
     * True when the viewer's id equals the shown member's id; set in initView, it decides which
     * empty panels show prompts and whether the edit and gift actions respond.
     */
    boolean isSelf;

    /**
     * 我的资料
     */
    private FrameLayout basicInfoContainer;

    private FrameLayout personalityTagContainer;

    private LinearLayout editInfoLayout;

    private LinearLayout personalityLabelLayout;

    /**
     * 守护信息
     */
    private FrameLayout guardContainer;

    private FrameLayout guardInfoLayout;

    /**
     * 礼物
     */
    private FrameLayout giftEmptyLayout;

    /**
     * 我的守护者头像
     */
    private RoundImageView guardHead;

    TagFlowLayout basicInfoTagLayout;

    private TagAdapter basicInfoAdapter;

    TagFlowLayout personalSignTagLayout;

    private TagAdapter personalityTagAdapter;

    private RecyclerView giftRecycler;

    private PersonGiftAdapter giftAdapter;

    private TextView seeMoreText;

    private TextView emptyWriterText;

    private TextView sendMessageButton;

    /**
     * Holds the last dialog shown so that onDestroy can close it.
     */
    private GiftDialog giftDialog;

    /**
     * Initial gift list from the arguments; fillGifts refills it in place once a gift adapter
     * exists.
     */
    private ArrayList<Gift> gifts;

    /**
     * Label/value rows for the basic-information grid; fillBasicInfo appends to this same list
     * that showBasicInfoList hands to the grid adapter, so it must be non-null before
     * fillBasicInfo runs.
     */
    ArrayList<BasicInfo> basicInfos;

    private ImageRequestManager imageLoader;

    private final int requestCode = 500 + 2;

    ArrayList<PersonalityTag> personalityTags = new ArrayList<PersonalityTag>();

    /**
     * Replaced in restoreState by the bundle's parcelable; initView and initChildFragments read
     * the ids, gender and avatar fields from it.
     */
    CurrentPageData pageData = new CurrentPageData();

    /**
     * Empty until initView copies it from pageData; requestPersonHomeInfo does nothing while
     * either id is still empty.
     */
    private String myMemberId = "";

    private String memberId = "";

    /**
     * Lets onResume skip its first call, when the views already show the argument data.
     */
    private boolean isFirstResume = true;

    public BasicInfoFragment() {
    }

    /**
     * Packs the page data and the three initial lists under the keys that restoreState reads back;
     * the tag list parameter becomes the personality tags.
     */
    public static BasicInfoFragment newInstance(CurrentPageData pageData, ArrayList<BasicInfo> basicInfos, ArrayList<PersonalityTag> tockSigns, ArrayList<Gift> gifts) {
        BasicInfoFragment fragment = new BasicInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CurrentPageData", pageData);
        bundle.putSerializable("BasicInfoList", basicInfos);
        bundle.putSerializable("PersonalityTagList", tockSigns);
        bundle.putSerializable("GiftList", gifts);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basic_info;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // On a fresh start there is no saved state, so the creation arguments are read instead; a
        // saved state wins over the arguments when both exist.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            pageData = savedInstanceState.getParcelable("CurrentPageData");
            basicInfos = savedInstanceState.getParcelableArrayList("BasicInfoList");
            personalityTags = savedInstanceState.getParcelableArrayList("PersonalityTagList");
            gifts = savedInstanceState.getParcelableArrayList("GiftList");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtained once and passed to both places that build a gift adapter.
        imageLoader = ImageLoader.with(this);
        // Registration lasts until onDestroy, which unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 第一次不请求，之后返回时重新请求个人资料
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }

        // Every resume after the first re-queries the profile with the dialog flag off.
        requestPersonHomeInfo(false);
    }

    /**
     * Posts the profile query for the shown member on behalf of the viewer; the XML body carries
     * both ids, and HomeInfoResponseListener receives this fragment and the dialog flag to handle
     * the reply.
     */
    final void requestPersonHomeInfo(boolean showDialog) {
        if (StringUtils.isEmpty(myMemberId) || StringUtils.isEmpty(memberId)) {
            return;
        }
        PersonHomeInfoQueryOnPack onPack = new PersonHomeInfoQueryOnPack();
        onPack.setMemberID(memberId);
        onPack.setMyMemberID(myMemberId);
        String requestXml = ApiUrls.getUrl("PersonHomeInfoQuery");
        HttpRequest request = new HttpRequest(1, requestXml, new HomeInfoResponseListener(this, showDialog), null, null);
        request.setBody(onPack.getXml());
        // Queued on the shared request manager, so the reply arrives asynchronously.
        RequestManager.getInstance().add(request);
    }

    /**
     * 填充基本信息
     */
    final void fillBasicInfo(PersonHomeInfoQueryToPack toPack) {

        // 身高
        BasicInfo height = new BasicInfo();
        // Builds twelve label/value rows from the query result. Height and weight get a unit
        // suffix only when present, and coded fields are turned into display text by the
        // dictionary and area helpers. Example: height "170" becomes "170cm", and an empty height
        // becomes "".
        height.firstText = "身高";

        if (StringUtils.isNotEmpty(toPack.getHeight())) {
            height.secondText = toPack.getHeight() + "cm";
        } else {
            height.secondText = "";
        }

        // 体重
        BasicInfo weight = new BasicInfo();
        weight.firstText = "体重";
        if (StringUtils.isNotEmpty(toPack.getWeight())) {
            weight.secondText = toPack.getWeight() + "kg";
        } else {
            weight.secondText = "";
        }

        // 星座
        String astroString = "";
        // The birth date is split on dashes and its second and third parts are read as month and
        // day. For example, "1995-03-21" gives month 3 and day 21 for the constellation lookup. A
        // non-empty date without three numeric parts throws here.
        String birthDate = toPack.getBirthDate();
        if (StringUtils.isNotEmpty(birthDate)) {
            String[] dateArray = birthDate.split("\\-");
            astroString = ConstellationUtils.getConstellation(Integer.parseInt(dateArray[1]), Integer.parseInt(dateArray[2]));
        }
        BasicInfo astro = new BasicInfo();
        astro.firstText = "星座";
        astro.secondText = astroString;

        // 情感状态
        BasicInfo emotion = new BasicInfo();
        emotion.firstText = "情感状态";
        emotion.secondText = DictionaryLabels.getMarriageLabel(toPack.getEmotionState());

        // 城市
        BasicInfo city = new BasicInfo();
        city.firstText = "城市";

        city.secondText = AreaUtils.getAreaName(toPack.getCity());

        // 居住情况
        BasicInfo livingConditions = new BasicInfo();
        livingConditions.firstText = "居住情况";
        livingConditions.secondText = DictionaryLabels.getHouseOwnershipLabel(toPack.getLivingConditions());

        // 职业
        BasicInfo job = new BasicInfo();
        job.firstText = "职业";
        job.secondText = toPack.getJob();

        // 家乡
        BasicInfo homeTown = new BasicInfo();
        homeTown.firstText = "家乡";

        homeTown.secondText = AreaUtils.getAreaName(toPack.getHomeTownCity());

        // 学历
        BasicInfo educationBackground = new BasicInfo();
        educationBackground.firstText = "学历";
        educationBackground.secondText = DictionaryLabels.getEducationLabel(toPack.getEducation());

        // 年收入
        BasicInfo annual = new BasicInfo();
        annual.firstText = "年收入";
        annual.secondText = DictionaryLabels.getIncomeRangeLabel(toPack.getAnnualIncome());

        // 购房
        BasicInfo house = new BasicInfo();
        house.firstText = "购房";
        house.secondText = DictionaryLabels.getHouseBuyingStatusLabel(toPack.getHouseIndication());

        // 购车
        BasicInfo car = new BasicInfo();
        car.firstText = "购车";
        car.secondText = DictionaryLabels.getCarOwnershipLabel(toPack.getCarIndication());

        // On the viewer's own profile every row is kept, even empty ones; for anyone else
        // addBasicInfo drops rows with no value. Rows are appended to the existing list rather
        // than replacing it.
        if (isSelf) {
            basicInfos.add(height);
            basicInfos.add(weight);
            basicInfos.add(astro);
            basicInfos.add(emotion);
            basicInfos.add(city);
            basicInfos.add(livingConditions);
            basicInfos.add(job);
            basicInfos.add(homeTown);
            basicInfos.add(educationBackground);
            basicInfos.add(annual);
            basicInfos.add(house);
            basicInfos.add(car);
        } else {
            addBasicInfo(height);
            addBasicInfo(weight);
            addBasicInfo(astro);
            addBasicInfo(emotion);
            addBasicInfo(city);
            addBasicInfo(livingConditions);
            addBasicInfo(job);
            addBasicInfo(homeTown);
            addBasicInfo(educationBackground);
            addBasicInfo(annual);
            addBasicInfo(house);
            addBasicInfo(car);
        }

        // The adapter exists only once showBasicInfoList has run; before then the new rows wait in
        // the list until the grid is first built.
        if (basicInfoAdapter != null) {
            basicInfoAdapter.notifyDataChanged();
        }
    }

    /**
     * Keeps a row only when its value text is non-empty.
     */
    private void addBasicInfo(BasicInfo basicInfo) {

        if (StringUtils.isNotEmpty(basicInfo.secondText)) {

            basicInfos.add(basicInfo);

        }
    }

    /**
     * 填充个性标签数据。
     */
    final void fillPersonalityTags(PersonHomeInfoQueryToPack toPack) {

        // A null tag list from the query leaves the tag views and adapter untouched; otherwise
        // non-null entries are appended to personalityTags and the views switch between the tag
        // grid and the empty prompt.
        if (toPack.getPersonalityTags() != null) {

            for (int i = 0; i < toPack.getPersonalityTags().size(); i++) {
                if (toPack.getPersonalityTags().get(i) != null) {
                    personalityTags.add((PersonalityTag) toPack.getPersonalityTags().get(i));
                }
            }

            // With tags the prompt is hidden. Without them the prompt shows, and the whole tag
            // section stays visible only on the viewer's own profile.
            if (personalityTags.size() > 0) {

                personalityTagContainer.setVisibility(View.VISIBLE);

                personalityLabelLayout.setVisibility(View.GONE);
                personalSignTagLayout.setVisibility(View.VISIBLE);

            } else {

                if (isSelf) {
                    // 自己时显示空白“个性标签”提示
                    personalityTagContainer.setVisibility(View.VISIBLE);
                } else {
                    // 他人时隐藏空白“个性标签”提示
                    personalityTagContainer.setVisibility(View.GONE);
                }

                personalityLabelLayout.setVisibility(View.VISIBLE);

                personalSignTagLayout.setVisibility(View.GONE);
            }

            // The first call builds a PersonalityTagAdapter over the shared list; later calls only
            // notify, since the list is changed in place. An adapter already set by
            // showPersonalityTagList is notified rather than replaced.
            if (personalityTagAdapter != null) {
                personalityTagAdapter.notifyDataChanged();
            } else {
                personalityTagAdapter = new PersonalityTagAdapter(BasicInfoFragment.this, personalityTags);
                personalSignTagLayout.setAdapter(personalityTagAdapter);
            }
        }
    }

    /** 资料刷新后重画：有基本信息时显示列表，礼物按最新数据 */
    final void showHomeInfo(PersonHomeInfoQueryToPack toPack) {
        // An empty row list leaves the grid as initChildFragments set it; otherwise a new grid
        // adapter is built over the current rows.
        if (!isBasicInfoEmpty()) {
            showBasicInfoList();
        }
        fillGifts(toPack);
    }

    private void fillGifts(PersonHomeInfoQueryToPack toPack) {

        // Only a non-empty gift list changes anything; a null or empty one keeps the previous gift
        // views and data.
        if (toPack.getGifts() != null && toPack.getGifts().size() > 0) {

            // 礼物按钮
            if (toPack.getGifts().size() > 0) {
                giftEmptyLayout.setVisibility(View.GONE);
                giftRecycler.setVisibility(View.VISIBLE);
                seeMoreText.setVisibility(View.VISIBLE);
            } else {
                giftEmptyLayout.setVisibility(View.VISIBLE);
                giftRecycler.setVisibility(View.GONE);
                seeMoreText.setVisibility(View.GONE);
            }

            // When an adapter exists, the fragment's own list is refilled and the adapter gets the
            // query's list. Otherwise a four-column vertical grid and a new adapter are set up
            // over the query's list.
            if (giftAdapter != null) {
                gifts.clear();
                gifts.addAll(toPack.getGifts());
                giftAdapter.setNewData(toPack.getGifts());
            } else {
                giftRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
                giftRecycler.setFocusableInTouchMode(false);
                giftAdapter = new PersonGiftAdapter(getActivity(), imageLoader, toPack.getGifts());
                giftRecycler.setAdapter(giftAdapter);
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The host activity, used later to start the editors and to load the guard avatar.
        context = getActivity();

        myMemberId = pageData.myMemberId;
        memberId = pageData.memberId;

        // pageData.myMemberId must be non-null here, since equals is called on it.
        if (pageData.myMemberId.equals(pageData.memberId)) {
            isSelf = true;
        } else {
            isSelf = false;
        }

        basicInfoContainer = view.findViewById(R.id.fl_basic_info_container);
        personalityTagContainer = view.findViewById(R.id.fl_personality_tag_container);
        editInfoLayout = view.findViewById(R.id.ll_edit_basic_info);
        personalityLabelLayout = view.findViewById(R.id.ll_personality_label);

        guardContainer = view.findViewById(R.id.fl_guard_container);
        guardInfoLayout = view.findViewById(R.id.fl_basic_info_guard);

        giftEmptyLayout = view.findViewById(R.id.fl_gift_empty);

        guardHead = view.findViewById(R.id.iv_guard_head);
        giftRecycler = view.findViewById(R.id.recycler_view_gift);
        seeMoreText = view.findViewById(R.id.tv_see_more);
        emptyWriterText = view.findViewById(R.id.tv_empty_writer);
        sendMessageButton = view.findViewById(R.id.tv_btn_send_msg);
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be
        // switched back on afterwards; swapping these two lines would lose it.
        seeMoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        seeMoreText.getPaint().setAntiAlias(true);

        basicInfoTagLayout = view.findViewById(R.id.view_tag_basic_info);
        personalSignTagLayout = view.findViewById(R.id.view_tag_personal_sign);
    }

    @Override
    protected void initChildFragments() {
        super.initChildFragments();

        // 我的守护者头像
        ImageLoader.with(context).load(pageData.guardIconImage).centerCrop().dontAnimate().placeholder(R.drawable.guarder_default).error(R.drawable.guarder_default).into(guardHead);

        // On the own profile, empty sections show their edit prompts; on another member's profile,
        // empty sections are hidden instead.
        if (isSelf) {

            if (isBasicInfoEmpty()) {
                editInfoLayout.setVisibility(View.VISIBLE);
                basicInfoTagLayout.setVisibility(View.GONE);
            } else {
                showBasicInfoList();
            }

            if (isPersonalityTagEmpty()) {
                personalityLabelLayout.setVisibility(View.VISIBLE);
                personalSignTagLayout.setVisibility(View.GONE);
            } else {
                showPersonalityTagList();
            }

            // The guard section is hidden for gender "Male"; on the own profile it shows
            // otherwise, even without a guard avatar.
            if ("Male".equals(pageData.gender)) {// 男性不展示守护
                guardContainer.setVisibility(View.GONE);
            } else {
                guardContainer.setVisibility(View.VISIBLE);
            }

            emptyWriterText.setText("还没有收到礼物");
            sendMessageButton.setVisibility(View.GONE);

        } else {

            if (isBasicInfoEmpty()) {// 编辑资料隐藏
                basicInfoContainer.setVisibility(View.GONE);
            } else {
                showBasicInfoList();
            }

            if (isPersonalityTagEmpty()) {// 添加个人标签隐藏
                personalityTagContainer.setVisibility(View.GONE);
            } else {
                showPersonalityTagList();
            }

            // For another member, the guard section needs both a gender other than "Male" and a
            // non-empty guard avatar.
            if ("Male".equals(pageData.gender)) {// 男性不展示守护
                guardContainer.setVisibility(View.GONE);
            } else if (StringUtils.isNotEmpty(pageData.guardIconImage)) {// 如果守护者头像存在则展示
                guardContainer.setVisibility(View.VISIBLE);
            } else {
                guardContainer.setVisibility(View.GONE);
            }

            emptyWriterText.setText("Ta还没有收到过礼物");
            sendMessageButton.setVisibility(View.VISIBLE);
        }

        // 礼物按钮
        if (isGiftEmpty()) {
            giftEmptyLayout.setVisibility(View.VISIBLE);
            giftRecycler.setVisibility(View.GONE);
            seeMoreText.setVisibility(View.GONE);
        } else {
            showGiftList();
        }
    }

    /**
     * These three checks treat a null list the same as an empty one.
     */
    private boolean isBasicInfoEmpty() {
        return basicInfos == null || basicInfos.size() == 0;
    }

    private boolean isPersonalityTagEmpty() {
        return personalityTags == null || personalityTags.size() == 0;
    }

    private boolean isGiftEmpty() {
        return gifts == null || gifts.size() == 0;
    }

    /**
     * Builds a fresh four-column grid and adapter over the argument gift list on each call,
     * replacing any earlier adapter.
     */
    private void showGiftList() {
        giftEmptyLayout.setVisibility(View.GONE);
        giftRecycler.setVisibility(View.VISIBLE);
        seeMoreText.setVisibility(View.VISIBLE);
        giftRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        giftRecycler.setFocusableInTouchMode(false);
        giftAdapter = new PersonGiftAdapter(getActivity(), imageLoader, gifts);
        giftRecycler.setAdapter(giftAdapter);
    }

    /**
     * Shows the grid, hides the edit prompt and attaches a new BasicInfoTagAdapter over
     * basicInfos; fillBasicInfo later notifies this adapter.
     */
    private void showBasicInfoList() {
        basicInfoContainer.setVisibility(View.VISIBLE);
        editInfoLayout.setVisibility(View.GONE);
        basicInfoTagLayout.setVisibility(View.VISIBLE);
        basicInfoAdapter = new BasicInfoTagAdapter(BasicInfoFragment.this, basicInfos);
        basicInfoTagLayout.setAdapter(basicInfoAdapter);
    }

    private void showPersonalityTagList() {
        personalityTagContainer.setVisibility(View.VISIBLE);
        personalityLabelLayout.setVisibility(View.GONE);
        personalSignTagLayout.setVisibility(View.VISIBLE);
        // Uses the secondary tag adapter, unlike fillPersonalityTags, which builds a
        // PersonalityTagAdapter when none is set.
        personalityTagAdapter = new PersonalityTagSecondaryAdapter(BasicInfoFragment.this, personalityTags);
        personalSignTagLayout.setAdapter(personalityTagAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The edit prompt and the whole info container both lead to openInfoEditor, which does
        // nothing on another member's profile.
        editInfoLayout.setOnClickListener(v -> onEditInfoClick(v));

        personalityLabelLayout.setOnClickListener(v -> onPersonalityLabelClick(v));

        guardInfoLayout.setOnClickListener(v -> onGuardClick(v));

        basicInfoTagLayout.setOnTagClickListener(new HomeTagClickListener(BasicInfoFragment.this));

        personalSignTagLayout.setOnTagClickListener(new HomeTagSelectListener(BasicInfoFragment.this));

        basicInfoContainer.setOnClickListener(v -> onBasicInfoClick(v));

        giftEmptyLayout.setOnClickListener(v -> onGiftEmptyClick(v));

        seeMoreText.setOnClickListener(new HomeGiftsClickListener(BasicInfoFragment.this));

    }

    /**
     * 编辑基本信息
     */
    final void openInfoEditor() {
        if (isSelf) {
            PersonInfoEditActivity.start(context, false);
        }
    }

    /**
     * 编辑个性标签
     */
    final void openPersonalityTagEditor() {
        if (isSelf) {
            PersonalityTagAct.start(context);
        }
    }

    /**
     * 显示或关闭送礼物窗口
     *
     * @param gift true 显示送礼物窗口 false 关闭送礼物窗口
     */
    private void showGiftDialog(boolean gift) {
        // On the own profile this does nothing in either direction. Showing creates a new dialog
        // on each call from the shown member's id, nickname and avatar, in the child fragment
        // manager. Hiding uses dismissAllowingStateLoss because it runs from onDestroy, after
        // state may already be saved, where a plain dismiss can throw.
        if (!isSelf) {
            if (gift) {
                giftDialog = GiftDialog.newInstance(false, pageData.memberId, pageData.nickname, pageData.iconImage, "PersonageHome", pageData.memberId);
                giftDialog.show(getChildFragmentManager(), GiftDialog.class.getCanonicalName());
            } else {
                if (giftDialog != null && giftDialog.isAdded()) {
                    giftDialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 基本信息编辑
     */
    @SensorsDataInstrumented
    private void onEditInfoClick(View view) {
        openInfoEditor();
        // In each click handler here, the analytics click is recorded after the action runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 个人标签编辑
     */
    @SensorsDataInstrumented
    private void onPersonalityLabelClick(View view) {
        openPersonalityTagEditor();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 查看守护者信息
     */
    @SensorsDataInstrumented
    private void onGuardClick(View view) {
        // Both ids are encoded before being put into the guard page URL template, the viewer's id
        // first and the shown member's second.
        String memberID = StringUtils.encodeParam(pageData.myMemberId);
        String anotherMemberID = StringUtils.encodeParam(pageData.memberId);

        String formatUrl = String.format(ServerConfig.GUARD_URL, memberID, anotherMemberID);
        BaseBrowserH5Activity.start(getActivity(), formatUrl, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 基本信息编辑
     */
    @SensorsDataInstrumented
    private void onBasicInfoClick(View view) {
        openInfoEditor();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 礼物按钮
     */
    @SensorsDataInstrumented
    private void onGiftEmptyClick(View view) {
        // 显示送礼物窗口
        showGiftDialog(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 收到类型为0的事件时重新请求个人资料
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoUpdateEvent event) {
        // Only type 0 triggers a refresh, with the dialog flag on; other types are ignored.
        if (event.getType() == 0) {
            requestPersonHomeInfo(true);
        }
    }

    ArrayList<NoticeBodyGiftNotice> giftNotices = new ArrayList<>();

    /**
     * 聊天中接收礼物通知
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Marks every message event as handled, whatever its type; this runs on the posting thread
        // at priority 50.
        messageEvent.handled = true;

        if (messageEvent.type == 2) {
            // Gift notices go to the handler with what set to TYPE_GIFT and the event data as obj.
            handler.sendMessage(Message.obtain(handler, TYPE_GIFT, messageEvent.data));
        }
    }

    /**
     * Bound to the main looper, so messages are handled on the UI thread whichever thread posted
     * the event.
     */
    Handler handler = new GiftNoticeHandler(this, Looper.getMainLooper());

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes a still-attached gift dialog before the event bus and handler are released.
        showGiftDialog(false);

        EventBus.getDefault().unregister(this);

        // Removing all messages drops gift notices still queued, so none are handled after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
