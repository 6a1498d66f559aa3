/*
 * Runs the phone-and-password login screen. onCreate binds the fields and buttons. submit
 * validates the input, keeps the phone and password, and posts a PhoneLogin request whose listener
 * calls onLoginSuccess or onLoginFailure. Success either saves the login and opens the main screen
 * or hands the credentials to the profile-completion screen. onDestroy cancels pending requests by
 * using the activity as tag.
 */
package com.ixdarix.knowchat.group.login.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.WelcomeLoginNavigator;
import com.ixdarix.knowchat.group.information.perfect.PerfectInfoActivity;
import com.ixdarix.knowchat.group.login.LoginStateAction;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.PhoneLoginOnPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginToPack;
import com.ixdarix.knowchat.request.FixedKeyRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.NetworkUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.LoadingFishFrameLayout;

/**
 * 手机号 + 密码登录。资料完整时保存登录状态进入主界面；资料未完善时去完善资料；
 * 失败时提示服务器的说明并留在本页
 */
public class PasswordLoginActivity extends FragmentActivity {

    /**
     * Intent extra for an optional LoginStateAction whose message is toasted on open. start() does
     * not set it, so the toast appears only when a caller adds this extra.
     */
    private static final String KEY_LOGIN_STATE_ACTION = "key_login_state_action";

    private EditText phoneEdit;
    private EditText passwordEdit;
    /**
     * Shown while a request is in flight and hidden again on success or on failure.
     */
    private LoadingFishFrameLayout progressView;
    /** 本次提交的手机号与密码，登录成功后保存 */
    private String phoneNumber;
    /**
     * Both are set only after validation passes, so they hold the values of the latest request
     * sent.
     */
    private String password;

    /**
     * Plain launch with no extras, used by the fast-login handlers when the one-key page is
     * dismissed or cannot be opened.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PasswordLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        ImageView backView = (ImageView) findViewById(R.id.iv_password_login_back);
        phoneEdit = (EditText) findViewById(R.id.et_password_login_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password_login_password);
        TextView submitView = (TextView) findViewById(R.id.tv_password_login_submit);
        progressView = (LoadingFishFrameLayout) findViewById(R.id.fl_password_login_progress);
        backView.setOnClickListener(new BackClickListener(this));
        submitView.setOnClickListener(new SubmitClickListener(this));

        // The action is null when the screen is launched through start(), and an empty message is
        // ignored.
        LoginStateAction action = (LoginStateAction) getIntent().getSerializableExtra(KEY_LOGIN_STATE_ACTION);
        if (action != null && StringUtils.isNotEmpty(action.getMessage())) {
            ToastUtils.showToast(this, action.getMessage());
        }
    }

    final void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String phone = phoneEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请输入密码");
            return;
        }
        // Checks run in the order phone, password, network, and the first one that fails shows its
        // toast and stops. For example, an empty phone with an empty password prompts only for the
        // phone.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.kc_net_error);
            return;
        }
        // Stored before sending because the reply carries only the server pack, while
        // onLoginSuccess needs the password to save or forward.
        phoneNumber = phone;
        password = pwd;
        progressView.setVisibility(View.VISIBLE);
        PhoneLoginOnPack onPack = new PhoneLoginOnPack(phone, pwd);
        // The listener uses the pack's request code as its request name and parses the reply as a
        // PhoneLoginToPack.
        PasswordLoginListener listener = new PasswordLoginListener(this, PhoneLoginToPack.class, onPack.getRequestCode());
        FixedKeyRequest request = new FixedKeyRequest(Request.Method.POST, ServiceUrls.get("PhoneLogin"), listener, listener);
        request.setBody(onPack.getXml());
        // Adding the request with this activity as tag lets onDestroy cancel it.
        RequestManager.getInstance().add(request, this);
    }

    /**
     * A complete profile is saved as a phone login and opens the main screen; otherwise the
     * profile-completion screen logs in with the same phone and password afterwards.
     */
    final void onLoginSuccess(PhoneLoginToPack toPack) {
        progressView.setVisibility(View.GONE);
        // Only the exact string "Yes" counts as a complete profile; any other value, null
        // included, goes to profile completion.
        if ("Yes".equals(toPack.getPerfectInfoFlag())) {
            WelcomeLoginNavigator.savePhoneLoginResult(password, toPack);
            startActivity(new Intent(this, MainFrameActivity.class));
            // The refresh broadcast follows the start of the main screen, and finish then removes
            // the login screen.
            LocalBroadcastSender.sendNoticeRefresh();
            finish();
        } else {
            // PerfectInfoActivity reads these keys. Unlike the complete-profile path, this
            // activity stays open, so going back from there returns here.
            Bundle bundle = new Bundle();
            bundle.putString("key_phone_num", phoneNumber);
            bundle.putString("key_password", password);
            bundle.putString("key_member_id", toPack.getMemberID());
            bundle.putString("key_login_type", "type_password_login");
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            intent.putExtra("key_perfect_info_extra", bundle);
            startActivity(intent);
        }
    }

    final void onLoginFailure(NetworkError error) {
        progressView.setVisibility(View.GONE);
        // The server's message is shown as is, and the typed input stays for another try.
        ToastUtils.showToast(this, error.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that submit added with this activity as tag.
        RequestManager.getInstance().cancelAll(this);
    }
}
