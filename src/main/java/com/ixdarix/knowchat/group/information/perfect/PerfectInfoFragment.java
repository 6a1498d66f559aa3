/*
 * A gender-selection screen shown during login or registration. The user picks a gender and
 * confirms it; the fragment then submits the profile through the presenter and logs in with the
 * credentials carried in the activity intent. The bundle under "key_perfect_info_extra" supplies
 * the login type, member id and credentials. The login type decides whether an auth nickname and
 * icon are sent and which login method runs. Each login success is saved through
 * WelcomeLoginNavigator before MainFrameActivity opens.
 */
package com.ixdarix.knowchat.group.information.perfect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.knowchat.base.mvp.BaseMvpFragment;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.WelcomeLoginNavigator;
import com.ixdarix.knowchat.location.LocationHelper;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;
import com.ixdarix.knowchat.utils.DeviceUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;

public class PerfectInfoFragment extends BaseMvpFragment implements PerfectInfoContract.PerfectInfoView {

    /**
     * Gender codes; the field's default value of 0 means nothing is chosen yet.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private ImageView backgroundImage;
    private ImageView backIcon;

    private ImageView boyImage;
    private ImageView girlImage;

    private TextView maleSelectedTips;
    private TextView femaleSelectedTips;

    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;

    private TextView maleText;
    private TextView femaleText;
    private ImageView maleSelectedIcon;
    private ImageView femaleSelectedIcon;
    private TextView completeButton;

    /**
     * The current choice, read by GenderClickListener to block confirmation; it stays 0 until
     * selectGender stores 1 or 2.
     */
    int gender;

    /**
     * Extras from the hosting activity's intent. If they are missing, submitInfo does nothing,
     * while performLogin and the login helpers require the extras to be non-null.
     */
    private Bundle argsBundle;

    /**
     * The arguments bundle is empty; the fragment reads its data from the activity intent in
     * initViews.
     */
    public static PerfectInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        PerfectInfoFragment fragment = new PerfectInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PerfectInfoPresenterImpl createPresenter() {
        return new PerfectInfoPresenterImpl(this);
    }

    protected void initArguments(Intent intent) {
        argsBundle = intent.getBundleExtra("key_perfect_info_extra");
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Extras are read before any view lookup, so the fragment must already be attached to its
        // activity here.
        initArguments(getActivity().getIntent());

        backIcon = rootView.findViewById(R.id.iv_back);

        backgroundImage = rootView.findViewById(R.id.iv_perfect_info_bg);

        boyImage = rootView.findViewById(R.id.iv_boy);
        girlImage = rootView.findViewById(R.id.iv_girl);

        maleSelectedTips = rootView.findViewById(R.id.tv_sexy_male_selected_tips);
        femaleSelectedTips = rootView.findViewById(R.id.tv_sexy_female_selected_tips);

        maleLayout = rootView.findViewById(R.id.ll_sexy_male);
        femaleLayout = rootView.findViewById(R.id.ll_sexy_female);

        maleText = rootView.findViewById(R.id.tv_sexy_male);
        femaleText = rootView.findViewById(R.id.tv_sexy_female);
        maleSelectedIcon = rootView.findViewById(R.id.iv_sexy_male_selected);
        femaleSelectedIcon = rootView.findViewById(R.id.iv_sexy_female_selected);
        completeButton = rootView.findViewById(R.id.tv_complete_perfect);
        initData();
    }

    protected void initData() {

        applyStatusBarMargin();

    }

    private void applyStatusBarMargin() {
        if (DeviceUtils.isTranslucentStatusSupported()) {
            // The back icon gets a top margin equal to the status bar height, so it sits below the
            // transparent status bar set by the activity.
            int height = StatusBarUtils.getStatusBarHeight((Context) getActivity());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)backIcon.getLayoutParams();
            layoutParams.setMargins(0, height, 0, 0);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        backIcon.setOnClickListener(new BackClickListener(this));

        maleLayout.setOnClickListener(new MaleLayoutClickListener(this));
        femaleLayout.setOnClickListener(new FemaleLayoutClickListener(this));

        // The complete button opens the confirmation flow rather than submitting directly.
        completeButton.setOnClickListener(new GenderClickListener(this));
    }

    final void selectGender(int sex) {
        // The complete button appears on the first selection and is never hidden again here.
        if (completeButton.getVisibility() != View.VISIBLE) {
            completeButton.setVisibility(View.VISIBLE);
        }
        // Choosing the already-selected gender changes nothing else, so the pulse animation does
        // not replay.
        if (gender != sex) {
            if (sex == GENDER_MALE) {
                maleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                femaleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.kc_font_60_white));
                maleSelectedIcon.setVisibility(View.VISIBLE);
                femaleSelectedIcon.setVisibility(View.INVISIBLE);
                maleSelectedTips.setVisibility(View.VISIBLE);
                femaleSelectedTips.setVisibility(View.INVISIBLE);

                // This scales the tips label through 1.0, 1.05 and 1.0 over 300 ms, giving a
                // single short pulse.
                scaleView(maleSelectedTips, 1.0f, 1.05f, 1.0f);

                boyImage.setBackgroundResource(R.drawable.ic_login_icon_boy_select);
                girlImage.setBackgroundResource(R.drawable.ic_login_icon_girl_nor);

            } else {
                // Any sex value other than GENDER_MALE takes this branch and is shown as female.
                maleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.kc_font_60_white));
                femaleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                maleSelectedIcon.setVisibility(View.INVISIBLE);
                femaleSelectedIcon.setVisibility(View.VISIBLE);
                maleSelectedTips.setVisibility(View.INVISIBLE);
                femaleSelectedTips.setVisibility(View.VISIBLE);

                scaleView(femaleSelectedTips, 1.0f, 1.05f, 1.0f);

                boyImage.setBackgroundResource(R.drawable.ic_login_icon_boy_nor);
                girlImage.setBackgroundResource(R.drawable.ic_login_icon_girl_select);
            }
            // The gender is stored after the UI updates, so the comparison above always sees the
            // previous choice.
            gender = sex;
        }
    }


    /***
     * 给控件设置缩放的动画
     */
    public void scaleView(View target, float... values) {
        // The animator interpolates through the given values in order and hands each update to
        // ScaleUpdateListener along with the target view.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ScaleUpdateListener(this, target));
        valueAnimator.start();
    }

    /**
     * The city sent on non-auth submissions; GenderConfirmClickListener passes this field in, and
     * it starts empty.
     */
    String city = "";

    final void submitInfo(String city) {
        // Without extras, nothing is submitted and no loading indicator is shown.
        if (argsBundle != null) {
            PersonAllModifyVestOnPack onPack = buildPersonInfoPack();
            String loginType = argsBundle.getString("key_login_type");
            // Third-party logins also submit the nickname and icon from the auth account
            if ("type_auth_regist".equals(loginType)
                    || "type_auth_login".equals(loginType)) {
                // The icon path and nickname come from the extras. The city is not set on this
                // path, and the presenter compresses and uploads the icon before modifying the
                // profile.
                String iconPath = argsBundle.getString("key_icon_image");
                String nickname = argsBundle.getString("key_nickname");
                onPack.setNickname(nickname);
                ((PerfectInfoPresenterImpl) presenter).modifyInfoWithIcon(onPack, iconPath);
            } else {
                // Phone and password logins send the city and skip the icon upload.
                onPack.setCity(city);
                ((PerfectInfoPresenterImpl) presenter).modifyInfo(onPack);
            }
        }
    }


    private PersonAllModifyVestOnPack buildPersonInfoPack() {
        PersonAllModifyVestOnPack onPack = new PersonAllModifyVestOnPack();
        // A gender other than 1 or 2 leaves the pack's gender unset; GenderClickListener stops the
        // flow before this point in that case.
        if (gender == GENDER_MALE) {
            onPack.setGender("Male");
        } else if (gender == GENDER_FEMALE) {
            onPack.setGender("Female");
        }
        // The birth date is always sent empty from this screen.
        onPack.setBirthDate("");
        // The member id identifies whose profile is changed and is also used by the presenter to
        // build the icon clip task.
        String memberId = argsBundle.getString("key_member_id");
        onPack.setMemberID(memberId);
        return onPack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped when the fragment is destroyed.
        LocationHelper.getInstance().stop();
    }

    @Override
    public void performLogin() {
        // The login type picks the login method, and "type_shanyan_login" reuses the phone-code
        // path with the same keys. An unmatched type starts no login, but the type is still
        // recorded below.
        String loginType = argsBundle.getString("key_login_type");
        if ("type_code_login".equals(loginType)
                || "type_code_register".equals(loginType)) {
            loginByPhoneCode();
        } else if ("type_password_login".equals(loginType)) {
            loginByPassword();
        } else if ("type_auth_login".equals(loginType)
                || "type_auth_regist".equals(loginType)) {
            loginByAuth();
        } else if ("type_shanyan_login".equals(loginType)){
            loginByPhoneCode();
        }
        // The type is recorded for every call, whether or not a login started.
        recordLoginType();
    }

    private void recordLoginType() {
        String loginType = argsBundle.getString("key_login_type");
        boolean needRecord = true;
        // needRecord is always true here, and the third argument is fixed at false.
        EventTracker.trackPerfectInformation(loginType, needRecord, false);
    }

    private void loginByPassword() {
        String phone = argsBundle.getString("key_phone_num");
        String password = argsBundle.getString("key_password");
        // Login timing events are ended before each login request is issued.
        EventTracker.endLoginRes();
        EventTracker.endStartReqTime();
        ((PerfectInfoPresenterImpl) presenter).loginWithPassword(phone, password);
    }

    private void loginByPhoneCode() {
        String phone = argsBundle.getString("key_phone_num");
        // The same "key_password" extra holds either the password or the SMS code, depending on
        // the login type.
        String msgCode = argsBundle.getString("key_password");
        EventTracker.endLoginRes();
        EventTracker.endStartReqTime();
        ((PerfectInfoPresenterImpl) presenter).loginWithPhoneCode(phone, msgCode);
    }

    private void loginByAuth() {
        String id = argsBundle.getString("key_user_id");
        // The union id is passed in the access-token position of loginWithAuth.
        String accessToken = argsBundle.getString("key_union_id");
        String userType = argsBundle.getString("key_user_type");
        EventTracker.endLoginRes();
        EventTracker.endStartReqTime();
        ((PerfectInfoPresenterImpl) presenter).loginWithAuth(id, accessToken, userType);
    }

    private void navigateToMain() {
        Intent intent = new Intent(getActivity(), MainFrameActivity.class);
        getActivity().startActivity(intent);
        // The hosting activity is not finished here; PerfectInfoActivity finishes itself when the
        // login-success broadcast arrives while it is not active.
        LocalBroadcastSender.sendNoticeRefresh();
    }

    @Override
    public void onPhoneLoginSuccess(PhoneLoginVestToPack toPack) {
        // The phone login reply is saved through savePasswordLoginResult before the main screen
        // opens.
        WelcomeLoginNavigator.savePasswordLoginResult(toPack);
        navigateToMain();
    }

    @Override
    public void onAuthLoginSuccess(AuthorizeUserLoginNewOnPack onPack, AuthorizeUserLoginNewToPack toPack) {
        WelcomeLoginNavigator.saveAuthorizeLoginResult(onPack, toPack);
        navigateToMain();
    }

    @Override
    public void onPasswordLoginSuccess(String phone, PhoneLoginToPack toPack) {
        // PhoneLoginToPack is stored through savePhoneLoginResult with the password this screen
        // logged in with; the phone number is read from the reply.
        WelcomeLoginNavigator.savePhoneLoginResult(argsBundle.getString("key_password"), toPack);
        navigateToMain();
    }

    @Override
    public void showMessage(String msg) {
        // The dialog is shown only while the fragment is attached; messages that arrive after
        // detaching are dropped.
        if (getActivity() != null) {
            ConfirmDialogs.createDialog(getActivity(), msg).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_perfect_info;
    }
}
