/*
 * Shows and edits the signed-in member's profile: photo album, nickname, birthday and star sign,
 * signature, location, hometown, job, body and lifestyle fields, and personality tags. Each time
 * the screen resumes, it fetches the profile from the server and renders it through
 * fillPersonInfo, which turns stored codes into display strings. Click handlers open pickers or
 * other activities. The picker listeners receive this activity and call back into its
 * package-visible methods (saveFieldUpdate, saveBirthday, saveHometown, applyOptionResult and
 * others), which send one field update and then refresh the matching label. The cached display
 * strings hold each field's current value, and each picker opens with that value already selected.
 */
package com.ixdarix.knowchat.activity.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseFragmentActivity;
import com.ixdarix.knowchat.activity.person.albumedit.PersonEditPicsActivity;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.BirthdayUpdateRequest;
import com.ixdarix.knowchat.entity.HometownUpdateRequest;
import com.ixdarix.knowchat.entity.PersonInfo;
import com.ixdarix.knowchat.entity.PersonQuery;
import com.ixdarix.knowchat.entity.Province;
import com.ixdarix.knowchat.event.RefreshEvent;
import com.ixdarix.knowchat.group.info.PersonalSignAct;
import com.ixdarix.knowchat.group.info.PersonalityTagAct;
import com.ixdarix.knowchat.group.info.ResetNickNameAct;
import com.ixdarix.knowchat.group.information.edit.EditInfoAlbumsAdapter;
import com.ixdarix.knowchat.location.LocationHelper;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTag;
import com.ixdarix.knowchat.network.newpack.onpack.PersonalInformationModifyOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.ClickUtils;
import com.ixdarix.knowchat.utils.ConstellationUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.BirthDatePickerDialog;
import com.ixdarix.knowchat.view.IndustryPickerDialog;
import com.ixdarix.knowchat.view.LoadingFishFrameLayout;
import com.ixdarix.knowchat.view.dialog.CityPickerDialog;
import com.ixdarix.knowchat.view.dialog.OpenPermissionDialog;
import com.ixdarix.knowchat.view.dialog.SingleChoiceWheelDialog;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.tbruyelle.rxpermissions2.RxPermissions;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>个人信息</p>
 */
@Router("mine/edit")
public class PersonInfoEditActivity extends BaseFragmentActivity {
    /**
     * Clickable rows. Each is wired to a handler in bindClickListeners, so every one must be found
     * in initViews first.
     */
    private LinearLayout cityLayout;
    private LinearLayout heightLayout;
    private LinearLayout weightLayout;
    private LinearLayout emotionLayout;
    private LinearLayout incomeLayout;
    private LinearLayout hometownLayout;
    private LinearLayout educationLayout;
    private LinearLayout livingLayout;
    private LinearLayout houseLayout;
    private LinearLayout carLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout jobLayout;
    private LinearLayout signatureLayout;
    private FrameLayout personalityLayout;
    private LinearLayout personalityLabelLayout;
    /**
     * Left package-private, like the other non-private members below, so the listener classes in
     * this package that are given this activity can reach them.
     */
    TextView locationText;
    TextView birthdayText;
    TextView jobText;
    private TextView signatureText;
    private TextView nicknameText;
    private TextView heightText;
    private TextView weightText;
    private TextView emotionText;
    private TextView incomeText;
    private TextView hometownText;
    private TextView educationText;
    private TextView livingText;
    private TextView houseText;
    private TextView carText;
    private TextView constellationText;
    private TextView genderText;
    private TextView basicInfoTip;
    private TextView tagsTip;
    private TextView addPhotoText;
    private ImageView backButton;
    private RecyclerView albumsRecycler;
    /**
     * Built over albumPics in initViews. Later album changes reach it through setNewData in
     * refreshAlbums, not through the list it was constructed with.
     */
    private EditInfoAlbumsAdapter albumsAdapter;

    /**
     * Shown at the start of requestPersonInfo.
     */
    LoadingFishFrameLayout loadingLayout;

    /**
     * Intent key for a Parcelable PersonInfo. start does not put it, so personInfo is null after a
     * launch through start.
     */
    public static final String EXTRA_PERSON_INFO = "PersonInfo";
    /**
     * Type codes passed to SingleChoiceWheelDialog.setData and switched on in applyOptionResult.
     * TYPE_HOMETOWN is used only in applyOptionResult, because the hometown uses CityPickerDialog
     * instead.
     */
    public static final int TYPE_HEIGHT = 1;
    public static final int TYPE_WEIGHT = 2;
    public static final int TYPE_EMOTION_STATE = 3;
    public static final int TYPE_ANNUAL_INCOME = 4;
    public static final int TYPE_LIVING_STATE = 5;
    public static final int TYPE_HOUSE = 6;
    public static final int TYPE_CAR = 7;
    public static final int TYPE_EDUCATION = 8;
    public static final int TYPE_HOMETOWN = 9;

    private final int defaultType = TYPE_HEIGHT;

    /**
     * Profile data. It is read from the intent in onCreate and is what fillPersonInfo renders
     * from.
     */
    PersonInfo personInfo;
    /**
     * Adapter over personalityTags. hidePersonalityLabel calls notifyDataChanged on it after the
     * list changes.
     */
    private TagAdapter tagAdapter;
    TagFlowLayout tagFlowLayout;
    Context context;
    /**
     * Date handed to BirthDatePickerDialog. showBirthdayPicker refreshes it from birthdayValue,
     * and it keeps its previous values (0 at first) when that parse fails.
     */
    int birthYear;
    int birthMonth;
    int birthDay;
    /**
     * Photo URLs for the album grid. fillPersonInfo replaces the reference with
     * personInfo.photoList, and onActivityResult then refills whichever list it holds at that
     * point.
     */
    private ArrayList<String> albumPics = new ArrayList<>();
    /**
     * Read from UserManager in onCreate and used to build the profile, birthday and hometown
     * requests.
     */
    private String memberId = "";
    private String genderName = "";
    String birthdayValue = "";
    private String constellation = "";
    /**
     * Display strings such as "167cm" or "单身". These are what the wheel dialogs preselect, and
     * fillPersonInfo gives them defaults when the server value is empty.
     */
    private String height = "";
    private String weight = "";
    private String emotionState = "";
    private String annualIncome = "";
    private String education = "";
    private String livingState = "";
    private String houseState = "";
    private String carState = "";
    private String signature = "";
    String industry = "";
    /**
     * Fallback hometown, used to preselect the city picker when the profile carries no hometown
     * code.
     */
    String hometownCode = "01011101";
    String hometown = "北京";
    /**
     * Set from the "isFromGoddess" extra. It controls whether the two tip labels are visible.
     */
    private boolean fromGoddess = false;
    /**
     * Bound to this activity. It is used both to check and to request the fine-location
     * permission.
     */
    private RxPermissions permissions;
    /**
     * Right and top margins of 15dp for tag views. It is built in initTagMargins from context, so
     * context must be assigned before that call.
     */
    private ViewGroup.MarginLayoutParams tagLayoutParams;
    /**
     * The list the tag adapter displays. It is created empty here and filled elsewhere.
     */
    List<PersonalityTag> personalityTags = new ArrayList<>();
    /**
     * Created when the object is built, before onCreate. The same instance is registered with
     * LocationHelper on each granted city tap.
     */
    LocationHelper.LocationCallback locationListener = new LocationResultHandler(this);

    /**
     * Choices shown by IndustryPickerDialog. Its first entry, "销售", is also the value industry
     * falls back to in fillPersonInfo.
     */
    private List<String> industryOptions = Arrays.asList(
            "销售",
            "人事行政",
            "贸易",
            "物流运输",
            "服务业",
            "个体经营",
            "金融",
            "建筑",
            "医疗",
            "传媒",
            "法律",
            "财务",
            "互联网",
            "教育培训",
            "政府单位",
            "农林牧渔",
            "在校学生"
    );


    /**
     * Launches the editor with only the isFromGoddess flag, so the profile comes from the request
     * in onResume.
     */
    public static void start(Context context, boolean isFromGoddess) {
        Intent starter = new Intent(context, PersonInfoEditActivity.class);
        starter.putExtra("isFromGoddess", isFromGoddess);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be set before any findViewById call in initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_infoedit_activity);
        StatusBarUtils.setStatusBarStyle(this, findViewById(R.id.statusbar), "black");

        // Assigned before initTagMargins and initViews, both of which read context.
        context = this;
        memberId = UserManager.getMemberId();
        // Gender label comes from UserManager.isMale, not from the fetched profile.
        genderName = getString(UserManager.isMale() ? R.string.kc_male : R.string.kc_female);
        permissions = new RxPermissions(this);
        // getParcelableExtra returns null when the extra is absent.
        personInfo = getIntent().getParcelableExtra(EXTRA_PERSON_INFO);
        fromGoddess = getIntent().getBooleanExtra("isFromGoddess", false);

        // Order matters. Margins need context, views must exist before the tag flow layout is set
        // up, and listeners need both the views and albumsAdapter.
        initTagMargins();

        initViews();

        initTagFlowLayout();

        bindClickListeners();
    }

    /**
     * Connects tag display and tag clicks to personalityTags through helper classes that receive
     * this activity.
     */
    private void initTagFlowLayout() {
        tagAdapter = new PersonalityTagAdapter(this, personalityTags);
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new PersonalityTagClickListener(this));
    }

    /**
     * ScreenUtils converts 15dp into pixels for the current screen, for both margins.
     */
    private void initTagMargins() {
        tagLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.rightMargin = ScreenUtils.dp2px(context, 15.0F);
        tagLayoutParams.topMargin = ScreenUtils.dp2px(context, 15.0F);
    }

    /**
     * Finds every view and builds the album grid. fillPersonInfo later writes to these views, so
     * this must run before any response arrives.
     */
    private void initViews() {
        loadingLayout = (LoadingFishFrameLayout) findViewById(R.id.flPersonInfoEditProgress);
        backButton = (ImageView) findViewById(R.id.ivPersonInfoEditBack);

        albumsRecycler = (RecyclerView) findViewById(R.id.rv_top_albums);
        // Vertical grid with three photos per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        albumsRecycler.setLayoutManager(gridLayoutManager);
        albumsAdapter = new EditInfoAlbumsAdapter(context, albumPics);
        albumsRecycler.setAdapter(albumsAdapter);
        addPhotoText = (TextView) findViewById(R.id.tvPersonEditInfoAddPhoto);

        nicknameLayout = (LinearLayout) findViewById(R.id.llPersonInfoEditNickname);
        nicknameText = (TextView) findViewById(R.id.tvPersonInfoEditNickname);
        genderText = (TextView) findViewById(R.id.tv_gender);

        birthdayLayout = (LinearLayout) findViewById(R.id.llPersonInfoEditBirthday);
        birthdayText = (TextView) findViewById(R.id.tvPersonInfoEditBirthday);
        jobLayout = (LinearLayout) findViewById(R.id.llPersonInfoEditJob);
        jobText = (TextView) findViewById(R.id.tvPersonInfoEditJob);

        signatureLayout = (LinearLayout) findViewById(R.id.ll_personalized_signature);
        signatureText = (TextView) findViewById(R.id.tv_personalized_signature);
        constellationText = (TextView) findViewById(R.id.tv_constellation);
        cityLayout = (LinearLayout) findViewById(R.id.ll_refresh_city);
        locationText = (TextView) findViewById(R.id.tv_location);

        heightLayout = (LinearLayout) findViewById(R.id.ll_height);
        heightText = (TextView) findViewById(R.id.tv_height);
        weightLayout = (LinearLayout) findViewById(R.id.ll_weight);
        weightText = (TextView) findViewById(R.id.tv_weight);
        emotionLayout = (LinearLayout) findViewById(R.id.ll_emotion_state);
        emotionText = (TextView) findViewById(R.id.tv_emotion_state);
        incomeLayout = (LinearLayout) findViewById(R.id.ll_annual_income);
        incomeText = (TextView) findViewById(R.id.tv_annual_income);
        hometownLayout = (LinearLayout) findViewById(R.id.ll_hometown);
        hometownText = (TextView) findViewById(R.id.tv_hometown);
        educationLayout = (LinearLayout) findViewById(R.id.ll_education);
        educationText = (TextView) findViewById(R.id.tv_education);
        livingLayout = (LinearLayout) findViewById(R.id.ll_living_state);
        livingText = (TextView) findViewById(R.id.tv_living_state);
        houseLayout = (LinearLayout) findViewById(R.id.ll_whether_house);
        houseText = (TextView) findViewById(R.id.tv_whether_house);
        carLayout = (LinearLayout) findViewById(R.id.ll_whether_car);
        carText = (TextView) findViewById(R.id.tv_whether_car);

        tagFlowLayout = (TagFlowLayout) findViewById(R.id.view_tag_flow_layout);
        basicInfoTip = (TextView) findViewById(R.id.tv_basic_info_tip);
        tagsTip = (TextView) findViewById(R.id.tv_tags_tip);
        personalityLayout = (FrameLayout) findViewById(R.id.fl_personality_label);
        personalityLabelLayout = (LinearLayout) findViewById(R.id.ll_personality_label);

        // Both tips appear only when the screen was opened with isFromGoddess true.
        if (fromGoddess) {
            basicInfoTip.setVisibility(View.VISIBLE);
            tagsTip.setVisibility(View.VISIBLE);
        } else {
            basicInfoTip.setVisibility(View.GONE);
            tagsTip.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the profile on every resume, so edits made in the nickname, signature or tag screens
     * appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestPersonInfo();
    }

    @Override
    protected void onDestroy() {
        // Posts a RefreshEvent while the activity is being torn down, so EventBus subscribers can
        // reload after an edit.
        EventBus.getDefault().post(new RefreshEvent());
        // Cancels requests queued through addRequest with this activity as tag: the profile,
        // birthday and hometown requests.
        RequestManager.getInstance().cancelAll(this);
        super.onDestroy();
    }

    /**
     * Shows the loading view and posts a PersonQuery for memberId. The response and error
     * listeners receive this activity.
     */
    private void requestPersonInfo() {
        loadingLayout.setVisibility(View.VISIBLE);

        PersonQuery queryPack = new PersonQuery(memberId);
        // The retry policy is given 10*1000, 1 and 0f. It is the only request here with an
        // explicit policy, while the save requests pass null.
        HttpRequest pInfoRequest = new HttpRequest(1, queryPack.buildRequestUrl(),
                new PersonInfoResponseListener(this), new PersonInfoErrorListener(this),
                new RequestRetryPolicy(10*1000, 1, 0f));

        // The request body is the XML from the query object. The URL alone does not carry the
        // query.
        pInfoRequest.setRequestXml(queryPack.buildRequestXml());
        // Tagged with this activity so onDestroy can cancel it.
        RequestManager.getInstance().addRequest(pInfoRequest, this);
    }

    /**
     * Hides the personality label row and tells the tag adapter to redraw from personalityTags.
     */
    final void hidePersonalityLabel() {
        personalityLabelLayout.setVisibility(View.GONE);
        tagAdapter.notifyDataChanged();
    }

    /**
     * Copies personInfo into the cached strings and views. Stored codes become display text, and
     * empty fields fall back to defaults. Those defaults are stored but not drawn: after an empty
     * height, height is "167cm" and heightText keeps its layout text.
     */
    final void fillPersonInfo() {
        // Replaces the album list reference before refreshAlbums pushes it to the adapter.
        albumPics = personInfo.photoList;
        signature = personInfo.signature;
        refreshAlbums();

        // birthdayValue is expected as year-month-day. For "1990-5-3", year 1990, month 5 and day
        // 3 feed setConstellation, and setBirthday shows "1990年5月3日".
        birthdayValue = personInfo.birthday;
        if (StringUtils.isNotEmpty(birthdayValue)) {
            // The regex "\\-" is a literal hyphen.
            String[] arrBirthDay = birthdayValue.split("\\-");
            int year = Integer.parseInt(arrBirthDay[0]);
            int month = Integer.parseInt(arrBirthDay[1]);
            int day = Integer.parseInt(arrBirthDay[2]);
            setConstellation(month, day);
            setBirthday(year, month, day);
        }
        // jobText still shows the raw personInfo.industry. The fallback only preselects the
        // industry picker.
        if (StringUtils.isNotEmpty(personInfo.industry)) {
            industry = personInfo.industry;
        } else {
            industry = "销售";//默认值
        }

        // The server uses 149 and 201 as the bottom and top of the range. For example, "149"
        // becomes "150cm以下", and "172" becomes "172cm".
        if (StringUtils.isNotEmpty(personInfo.height)) {
            //身高
            if ("149".equals(personInfo.height)) {
                height = "150cm以下";
            } else if ("201".equals(personInfo.height)) {
                height = "200cm以上";
            } else {
                height = personInfo.height + "cm";
            }
            showHeight(height);
        } else {
            height = "167cm";
        }
        // Same scheme as height, with 39 and 101 as the outer limits, so "39" becomes "40kg以下" and
        // "60" becomes "60kg".
        if (StringUtils.isNotEmpty(personInfo.weight)) {
            //体重
            if ("39".equals(personInfo.weight)) {
                weight = "40kg以下";
            } else if ("101".equals(personInfo.weight)) {
                weight = "100kg以上";
            } else {
                weight = personInfo.weight + "kg";
            }
            showWeight(weight);
        } else {
            weight = "50kg";
        }
        // Codes 0 to 5 map to labels. An unknown code leaves emotionState unchanged, and
        // setTextIfPresent then shows it only if that earlier value is not empty.
        if (StringUtils.isNotEmpty(personInfo.emotionState)) {
            switch (personInfo.emotionState) {
                //情感状态
                case "0":
                    emotionState = "单身";
                    break;
                case "1":
                    emotionState = "恋爱中";
                    break;
                case "2":
                    emotionState = "失恋中";
                    break;
                case "3":
                    emotionState = "离异";
                    break;
                case "4":
                    emotionState = "已婚";
                    break;
                case "5":
                    emotionState = "保密";
                    break;
            }
            setTextIfPresent(emotionText, emotionState);
        } else {
            emotionState = "单身";
        }
        // Income bands 0 to 6. For example, "3" becomes "20-30万". Unknown codes keep the previous
        // value, as with the emotion state.
        if (StringUtils.isNotEmpty(personInfo.annualIncome)) {
            switch (personInfo.annualIncome) {
                //收入
                case "0":
                    annualIncome = "5万以下";
                    break;
                case "1":
                    annualIncome = "5-10万";
                    break;
                case "2":
                    annualIncome = "10-20万";
                    break;
                case "3":
                    annualIncome = "20-30万";
                    break;
                case "4":
                    annualIncome = "30-50万";
                    break;
                case "5":
                    annualIncome = "50-100万";
                    break;
                case "6":
                    annualIncome = "100万以上";
                    break;
            }
            setTextIfPresent(incomeText, annualIncome);
        } else {
            annualIncome = "20-30万";
        }
        // With no hometown code, the default hometownCode and hometown stay in place and
        // hometownText is left unchanged.
        if (StringUtils.isNotEmpty(personInfo.hometownCode)) {
            hometownCode = personInfo.hometownCode;
            hometown = AreaUtils.getAreaName(hometownCode);
            setTextIfPresent(hometownText, hometown);
        }
        // Education codes 0 (初中) to 6 (博士). When the field is empty, "大专" becomes the picker's
        // preselection.
        if (StringUtils.isNotEmpty(personInfo.education)) {
            switch (personInfo.education) {
                //教育
                case "0":
                    education = "初中";
                    break;
                case "1":
                    education = "中专";
                    break;
                case "2":
                    education = "高中";
                    break;
                case "3":
                    education = "大专";
                    break;
                case "4":
                    education = "本科";
                    break;
                case "5":
                    education = "硕士";
                    break;
                case "6":
                    education = "博士";
                    break;
            }
            setTextIfPresent(educationText, education);
        } else {
            education = "大专";
        }
        // Living codes 0 to 4. When the field is empty, "租房自住" is preselected.
        if (StringUtils.isNotEmpty(personInfo.livingConditions)) {
            switch (personInfo.livingConditions) {
                //居住情况
                case "0":
                    livingState = "住自己买的房";
                    break;
                case "1":
                    livingState = "租房自住";
                    break;
                case "2":
                    livingState = "与人合租";
                    break;
                case "3":
                    livingState = "住宿舍";
                    break;
                case "4":
                    livingState = "与父母同住";
                    break;
            }
            setTextIfPresent(livingText, livingState);
        } else {
            livingState = "租房自住";
        }
        // House codes 0 to 2. When the field is empty, "已购房" is preselected.
        if (StringUtils.isNotEmpty(personInfo.houseIndication)) {
            switch (personInfo.houseIndication) {
                //购房情况
                case "0":
                    houseState = "暂未购房";
                    break;
                case "1":
                    houseState = "计划购房中";
                    break;
                case "2":
                    houseState = "已购房";
                    break;
            }
            setTextIfPresent(houseText, houseState);
        } else {
            houseState = "已购房";
        }
        // Car codes 0 to 3. When the field is empty, "已购车（豪华型）" is preselected.
        if (StringUtils.isNotEmpty(personInfo.carIndication)) {
            switch (personInfo.carIndication) {
                //购车状况
                case "0":
                    carState = "暂未购车";
                    break;
                case "1":
                    carState = "已购车（经济型）";
                    break;
                case "2":
                    carState = "已购车（中档）";
                    break;
                case "3":
                    carState = "已购车（豪华型）";
                    break;
            }
            setTextIfPresent(carText, carState);
        } else {
            carState = "已购车（豪华型）";
        }
        // These fields are written straight to their views, with no cached copy, except signature,
        // which was cached above.
        setTextIfPresent(nicknameText, personInfo.nickname);
        setTextIfPresent(genderText, genderName);
        setTextIfPresent(signatureText, personInfo.signature);
        // The location code is turned into a place name by AreaUtils. If the result is empty, the
        // old text stays.
        setTextIfPresent(locationText, AreaUtils.getAreaName(personInfo.locationCode));
        setTextIfPresent(jobText, personInfo.industry);
    }

    /**
     * Derives the star sign from month and day, reports it to EventTracker, and shows it.
     */
    final void setConstellation(int month, int day) {
        constellation = ConstellationUtils.getConstellation(month, day);
        EventTracker.setConstellation(constellation);
        setTextIfPresent(constellationText, constellation);
    }

    /**
     * Formats the date as year年month月day日 with unpadded numbers. For example, 2001, 12, 9 becomes
     * "2001年12月9日".
     */
    private void setBirthday(int year, int month, int day) {
        String birthday = year + "年" + month + "月" + day + "日";
        setTextIfPresent(birthdayText, birthday);
    }

    /**
     * Skips null views and empty text, so a missing value never blanks out text that is already
     * shown.
     */
    private void setTextIfPresent(TextView textView, String text) {
        if (textView != null && StringUtils.isNotEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Null photo lists are ignored, and the grid keeps what it last showed.
     */
    private void refreshAlbums() {
        if (albumPics != null) {
            albumsAdapter.setNewData(albumPics);
        }
    }

    /**
     * Must run after initViews, because every view and albumsAdapter is dereferenced here.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        albumsAdapter.setOnItemClickListener(new AlbumItemClickListener(this));
        addPhotoText.setOnClickListener(this::onAddPhotoClick);
        nicknameLayout.setOnClickListener(this::onNicknameClick);
        birthdayLayout.setOnClickListener(this::onBirthdayClick);
        signatureLayout.setOnClickListener(this::onSignatureClick);
        cityLayout.setOnClickListener(this::onCityClick);
        heightLayout.setOnClickListener(this::onHeightClick);
        weightLayout.setOnClickListener(this::onWeightClick);
        emotionLayout.setOnClickListener(this::onEmotionClick);
        incomeLayout.setOnClickListener(this::onIncomeClick);
        jobLayout.setOnClickListener(this::onJobClick);
        educationLayout.setOnClickListener(this::onEducationClick);
        livingLayout.setOnClickListener(this::onLivingClick);
        houseLayout.setOnClickListener(this::onHouseClick);
        carLayout.setOnClickListener(this::onCarClick);
        hometownLayout.setOnClickListener(this::onHometownClick);
        personalityLayout.setOnClickListener(this::onPersonalityClick);
    }

    /**
     * Each handler does its action first and then reports the click to the analytics helper. The
     * click is reported even when a fast-click guard skips the action.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAddPhotoClick(View v) {
        // Request code 1 matches the check in onActivityResult.
        PersonEditPicsActivity.startForResult(this, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNicknameClick(View v) {
        ResetNickNameAct.start(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBirthdayClick(View v) {
        showBirthdayPicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSignatureClick(View v) {
        PersonalSignAct.start(context, signature);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCityClick(View v) {
        // City refresh, job, hometown and personality guard against rapid repeats here. The
        // wheel-dialog fields are guarded inside showSelectDialog instead.
        if (!ClickUtils.isFastClick()) {
            requestLocation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHeightClick(View v) {
        // The third argument preselects the current value in the wheel. The fourth is a key string
        // passed on to OptionPickerListener.
        showSelectDialog(TYPE_HEIGHT, "选择身高", height, "Height");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onWeightClick(View v) {
        showSelectDialog(TYPE_WEIGHT, "选择体重", weight, "Weight");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEmotionClick(View v) {
        showSelectDialog(TYPE_EMOTION_STATE, "选择情感状态", emotionState, "EmotionState");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onIncomeClick(View v) {
        showSelectDialog(TYPE_ANNUAL_INCOME, "选择年收入区间", annualIncome, "AnnualIncome");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onJobClick(View v) {
        if (!ClickUtils.isFastClick()) {
            showIndustryPicker();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEducationClick(View v) {
        showSelectDialog(TYPE_EDUCATION, "选择学历", education, "Education");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLivingClick(View v) {
        showSelectDialog(TYPE_LIVING_STATE, "选择居住情况", livingState, "LivingConditions");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHouseClick(View v) {
        showSelectDialog(TYPE_HOUSE, "是否购房", houseState, "HouseIndication");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCarClick(View v) {
        showSelectDialog(TYPE_CAR, "是否购车", carState, "CarIndication");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHometownClick(View v) {
        if (!ClickUtils.isFastClick()) {
            showHometownPicker();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPersonalityClick(View v) {
        if (!ClickUtils.isFastClick()) {
            PersonalityTagAct.start(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With fine location granted, the shared listener is registered with LocationHelper. Otherwise
     * an explanation dialog is shown first.
     */
    private void requestLocation() {
        if (permissions.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
            //已获取权限
            LocationHelper.getInstance().addCallback(locationListener);
        } else {
            //未获取权限
            showLocationPermissionDialog();
        }
    }

    /**
     * Builds the permission explanation dialog. Its cancel and open buttons each get a listener
     * that holds this activity.
     */
    private void showLocationPermissionDialog() {
        OpenPermissionDialog dialog = new OpenPermissionDialog(context)
                .build()
                .setTitle(R.string.kc_permission_title_location)
                .setContent(R.string.kc_permission_msg_location)
                .setCancelListener(new LocationGrantedListener(this))
                .setOpenListener(new LocationDeniedListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the lint warning is
     * suppressed. PermissionResultListener handles the result.
     */
    @SuppressLint("CheckResult")
    final void requestLocationPermission() {
        permissions.request("android.permission.ACCESS_FINE_LOCATION")
            .subscribe(new PermissionResultListener(this));
    }

    /**
     * Preselects the current industry. The selection listener receives this activity.
     */
    private void showIndustryPicker() {
        new IndustryPickerDialog(context, industryOptions, industry).setOnIndustrySelectedListener(new AvatarUploadListener(this)).show();
    }

    /**
     * Parses birthdayValue into the picker fields before opening the date picker.
     */
    private void showBirthdayPicker()
    {
        try
        {
            // An empty or malformed birthdayValue makes parseInt throw. This is caught below, and
            // the fields keep their previous values.
            String[]  arrBirthDay = birthdayValue.split("\\-");
            birthYear = Integer.parseInt(arrBirthDay[0]);
            birthMonth = Integer.parseInt(arrBirthDay[1]);
            birthDay = Integer.parseInt(arrBirthDay[2]);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }

        // Opened even after a failed parse, using whatever birthYear, birthMonth and birthDay
        // already hold.
        BirthDatePickerDialog birthDatePicker =  new BirthDatePickerDialog(context, birthYear, birthMonth, birthDay);
        birthDatePicker.setTitleText("选择生日");
        birthDatePicker.setOnDateSelectedListener(new BirthdayPickerListener(this)).show();
    }

    /**
     * Opens the province and city picker for the hometown. Nothing happens if AreaUtils has no
     * province data loaded.
     */
    private void showHometownPicker() {
        List<Province> listCity = AreaUtils.provinceList;
        if (listCity == null || listCity.size() == 0) {
            return;
        }
        CityPickerDialog dialog = new CityPickerDialog(context);
        dialog.setCallback(new HomeTownPickerListener(this));
        // The two zeros are passed as initial indexes. hometownCode marks the current selection.
        dialog.setData(listCity, 0, 0, hometownCode).show();
    }

    /** 显示选择对话框 */
    private void showSelectDialog(int type, String title, String currentSelectedData, String type2) {
        // The fast-click check lives here, so every wheel-dialog field shares it. Opens a
        // SingleChoiceWheelDialog for type, preselected with currentSelectedData, and passes type
        // and type2 to OptionPickerListener.
        if (ClickUtils.isFastClick()) {
            return;
        }

        SingleChoiceWheelDialog dialog = new SingleChoiceWheelDialog(context).setData(type, currentSelectedData, new OptionPickerListener(this, type, type2));
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Sends one field change to the server as a name and value pair for the current member. The
     * response listener is handed type, type2 and fieldValue.
     */
    final void saveFieldUpdate(final int type, final String type2, String fieldName, final String fieldValue) {
        PersonalInformationModifyOnPack mPack = new PersonalInformationModifyOnPack();
        mPack.setMemberID(UserManager.getMemberId());
        mPack.setFieldName(fieldName);
        mPack.setFieldValue(fieldValue);
        // The member ID is read again from UserManager, not from the cached memberId.
        SessionKeyRequest request = new SessionKeyRequest(1,
                mPack.getPersonalInformationModifyUrl(),
                new PersonalInfoModifyResponseListener(this, type, type2, fieldValue),
                new PersonalInfoModifyErrorListener(this));
        request.setRequestXml(mPack.getXml());
        // Uses enqueue without the activity tag that addRequest is given elsewhere.
        RequestManager.getInstance().enqueue(request);
    }

    /**
     * Stores a picked value in its cached string, reports it to EventTracker, and updates the
     * label, choosing the case by the TYPE_ code.
     */
    final void applyOptionResult(int type, String fieldValue, String type2) {
        switch (type) {
            case TYPE_HEIGHT: {
                height = fieldValue;
                showHeight(fieldValue);
                // Height and weight report type2 to EventTracker. The other cases report
                // fieldValue.
                EventTracker.setHeight(type2);
                break;
            }
            case TYPE_WEIGHT: {
                weight = fieldValue;
                showWeight(fieldValue);
                EventTracker.setWeight(type2);
                break;
            }
            case TYPE_EMOTION_STATE: {
                emotionState = fieldValue;
                EventTracker.setEmotionalState(fieldValue);
                setTextIfPresent(emotionText, fieldValue);
                break;
            }
            case TYPE_ANNUAL_INCOME: {
                annualIncome = fieldValue;
                EventTracker.setAnnualIncome(fieldValue);
                setTextIfPresent(incomeText, fieldValue);
                break;
            }
            case TYPE_LIVING_STATE: {
                livingState = fieldValue;
                EventTracker.setLivingConditions(fieldValue);
                setTextIfPresent(livingText, fieldValue);
                break;
            }
            case TYPE_HOUSE: {
                houseState = fieldValue;
                EventTracker.setHouseBuying(fieldValue);
                setTextIfPresent(houseText, fieldValue);
                break;
            }
            case TYPE_CAR: {
                carState = fieldValue;
                EventTracker.setCarBuying(fieldValue);
                setTextIfPresent(carText, fieldValue);
                break;
            }
            case TYPE_EDUCATION: {
                education = fieldValue;
                EventTracker.setEducation(fieldValue);
                setTextIfPresent(educationText, fieldValue);
                break;
            }
            // The hometown case only tracks the value and updates hometownText. The hometown and
            // hometownCode fields are left as they were.
            case TYPE_HOMETOWN: {
                EventTracker.setHometown(fieldValue);
                setTextIfPresent(hometownText, fieldValue);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Maps the raw limits "149" and "201" to their range labels. Any other value, such as "175cm",
     * is shown unchanged.
     */
    private void showHeight(String fieldValue) {
        if (fieldValue.equals("149")) {
            setTextIfPresent(heightText, "150cm以下");
        } else if (fieldValue.equals("201")) {
            setTextIfPresent(heightText, "200cm以上");
        } else {
            setTextIfPresent(heightText, fieldValue);
        }
    }

    /**
     * Maps the raw limits "39" and "101" to their range labels. Any other value is shown
     * unchanged.
     */
    private void showWeight(String fieldValue) {
        if (fieldValue.equals("39")) {
            setTextIfPresent(weightText, "40kg以下");
        } else if (fieldValue.equals("101")) {
            setTextIfPresent(weightText, "100kg以上");
        } else {
            setTextIfPresent(weightText, fieldValue);
        }
    }

    /**
     * Posts the new birthday string. year and month go to the response listener along with it.
     */
    final void saveBirthday(final String birthday, final int year, final int month) {
        BirthdayUpdateRequest mPack = new BirthdayUpdateRequest(memberId, birthday);

        // Passing null means no explicit retry policy. The request is tagged through addRequest,
        // so onDestroy cancels it.
        HttpRequest request = new HttpRequest(1, mPack.buildRequestUrl(),
                new PersonalInfoUpdateResponseListener(this, birthday, year, month),
                new PersonInfoEditErrorListener(this), null);
        request.setRequestXml(mPack.buildRequestXml());
        RequestManager.getInstance().addRequest(request, this);
    }

    /**
     * Posts the chosen hometown code. The response listener also receives the code.
     */
    final void saveHometown(String code) {
        HometownUpdateRequest mPack = new HometownUpdateRequest(memberId, code);

        HttpRequest request = new HttpRequest(1, mPack.buildRequestUrl(),
                new PersonInfoSaveResponseListener(this, code),
                new PersonInfoSaveErrorListener(this), null);
        request.setRequestXml(mPack.buildRequestXml());
        RequestManager.getInstance().addRequest(request, this);
    }

    /**
     * Only the album editor's result, request code 1 with RESULT_OK and data, is handled.
     * Everything is still passed on to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            albumPics.clear();
            // The returned "PicsList" replaces the current photos in place. refreshAlbums then
            // hands that list to the adapter.
            albumPics.addAll(data.getStringArrayListExtra("PicsList"));
            refreshAlbums();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
