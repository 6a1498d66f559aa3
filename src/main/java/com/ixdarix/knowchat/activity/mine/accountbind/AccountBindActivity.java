/*
 * Shows and changes the member's phone, QQ and WeChat bindings, and offers account cancellation.
 * Every onResume re-queries bind info with the progress layout shown. refreshBindState fills one
 * row and records its phone number or open ID. The phone row opens the bind or change screen
 * depending on whether a number is known. The QQ and WeChat rows start authorization only while
 * unbound, and AccountBindAuthCallback passes success on to requestThirdPartyBind. Cancellation
 * goes through a nickname dialog to cancelAccountWithNickname.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.guard.AuthHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.AccountBindInfo;
import com.ixdarix.knowchat.entity.AccountBindResponse;
import com.ixdarix.knowchat.entity.BindRequest;
import com.ixdarix.knowchat.network.onpack.PersonAccountancellationOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.dialog.NicknameInputDialog;

import java.util.Map;

/**
 * 账号绑定：手机号、QQ、微信的绑定状态与绑定，及注销账号
 */
public class AccountBindActivity extends BaseActivity {

    Context context;
    /**
     * Made visible at the start of each bind-info query and each third-party bind request.
     */
    ViewGroup progressLayout;
    TextView phoneText;
    TextView qqText;
    TextView weChatText;
    /** 最近一次绑定信息查询结果 */
    AccountBindResponse bindResponse;
    /** 注销账号时的昵称输入框 */
    NicknameInputDialog nicknameDialog;
    /** 已绑定的手机号与第三方账号，未绑定为空 */
    String phoneNumber = "";
    /**
     * An empty string, not null, means unbound; onClick checks these for emptiness to decide
     * whether the QQ or WeChat row starts authorization.
     */
    String qqOpenId = "";
    String weChatOpenId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_activity);
        context = this;
        progressLayout = (ViewGroup) findViewById(R.id.flBindProgress);
        phoneText = (TextView) findViewById(R.id.tvBindPhone);
        qqText = (TextView) findViewById(R.id.tvBindQQ);
        weChatText = (TextView) findViewById(R.id.tvBindWeChat);
        // The activity itself handles the three row clicks, while the cancel row uses its own
        // listener.
        phoneText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        weChatText.setOnClickListener(this);
        findViewById(R.id.tvCancelAccount).setOnClickListener(new NicknameClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从手机绑定、更换页返回时刷新
        queryBindInfo();
    }

    void queryBindInfo() {
        // Every query, including the one on each onResume, shows the progress layout first.
        progressLayout.setVisibility(View.VISIBLE);
        AccountBindInfo info = new AccountBindInfo(UserManager.getMemberId());
        HttpRequest request = new HttpRequest(Request.Method.POST, info.getUrl(),
                new AccountBindResponseListener(this, info), new AccountBindErrorListener(this, info));
        request.setRequestBody(info.getXml());
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by comparing the view object, not its ID.
        if (view == phoneText) {
            // 未绑定时先输入手机号，已绑定时先校验登录密码再更换
            Intent intent = new Intent(this, StringUtils.isEmpty(phoneNumber)
                    ? PhoneBindActivity.class : PhoneChangeVerifyPasswordActivity.class);
            // The current number, empty when unbound, is passed on under PHONE_NUMBER.
            intent.putExtra(PreferenceKeys.PHONE_NUMBER, phoneNumber);
            startActivity(intent);
        } else if (view == qqText && StringUtils.isEmpty(qqOpenId)) {
            AuthHelper.authorize(this, "QQ", new AccountBindAuthCallback(this));
        } else if (view == weChatText && StringUtils.isEmpty(weChatOpenId)) {
            AuthHelper.authorize(this, "WeChat", new AccountBindAuthCallback(this));
        }
    }

    /**
     * 显示某一平台的绑定状态；fromBind 为刚绑定成功
     */
    void refreshBindState(boolean fromBind, String platform, String openId, String nickname) {
        // Example: platform "QQ" with openId "abc" and nickname null records "abc" and shows an
        // empty nickname; an empty openId shows the unbound text and clears qqOpenId.
        boolean bound = StringUtils.isNotEmpty(openId);
        String shown = bound ? StringUtils.nullToEmpty(nickname) : getString(R.string.kc_bind_none);
        // Platform strings must match exactly; any other value changes nothing.
        if ("PhoneNumber".equals(platform)) {
            phoneNumber = StringUtils.nullToEmpty(openId);
            phoneText.setText(getString(R.string.kc_bind_phone_row, shown));
        } else if ("QQ".equals(platform)) {
            qqOpenId = StringUtils.nullToEmpty(openId);
            qqText.setText(getString(R.string.kc_bind_qq_row, shown));
        } else if ("WeChat".equals(platform)) {
            weChatOpenId = StringUtils.nullToEmpty(openId);
            weChatText.setText(getString(R.string.kc_bind_weixin_row, shown));
        }
    }

    /** 记下刚绑定的第三方账号 */
    void updateBindAccount(String platform, String openId) {
        // Unlike refreshBindState, this only records the QQ or WeChat open ID and leaves the row
        // text and phone number untouched.
        if ("QQ".equals(platform)) {
            qqOpenId = StringUtils.nullToEmpty(openId);
        } else if ("WeChat".equals(platform)) {
            weChatOpenId = StringUtils.nullToEmpty(openId);
        }
    }

    /** 授权成功后提交第三方账号绑定 */
    void requestThirdPartyBind(String platform, String openId, String nickname, Map<String, String> otherCodeMap) {
        progressLayout.setVisibility(View.VISIBLE);
        // The bind uses the user ID rather than the member ID, with the action "Bind" and the
        // saved token.
        BindRequest bind = new BindRequest(UserManager.getUserId(), "Bind", platform, openId, nickname,
                PreferenceHelper.getString(PreferenceKeys.TOKEN));
        HttpRequest request = new HttpRequest(Request.Method.POST, bind.getUrl(),
                new ThirdPartyBindResponseListener(this, bind), new ThirdPartyBindErrorListener(this, bind));
        request.setRequestBody(bind.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 昵称确认后注销账号 */
    void cancelAccountWithNickname(String nickname) {
        // The nickname typed in the dialog is sent with the member ID without any local check.
        PersonAccountancellationOnPack onPack = new PersonAccountancellationOnPack(UserManager.getMemberId(), nickname);
        // Unlike the bind-info query and the third-party bind, this request does not show the
        // progress layout.
        HttpRequest request = new HttpRequest(Request.Method.POST, onPack.getUrl(),
                new CancelAccountResponseListener(this), new CancelAccountErrorListener(this));
        request.setRequestBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }
}
