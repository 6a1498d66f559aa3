/*
 * Screen where the user edits a personal signature, prefilled from the "oldSign" extra that start
 * puts in the intent. onCreate finds the views, attaches the input watcher and click handlers,
 * then may play a tip banner whose text and hold time come from stored guidance preferences.
 * Confirm needs at least 5 characters and posts the text as the only story in a SubmitStoryOnPack
 * XML body. SignSubmitListener and SignSubmitErrorListener receive the reply and call back into
 * this activity: they hide loadingView, and on success onSubmitSuccess closes the screen.
 */
package com.ixdarix.knowchat.group.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.bean.EmotionStoryBean;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.network.onpack.SubmitStoryOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.LoadingFishFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonalSignAct extends AppCompatActivity {
    Context context;
    LoadingFishFrameLayout loadingView;
    private String oldSign = "";       //上个页面传入的旧签名
    private ImageView backView;
    private EditText signInput;
    private TextView confirmView;

    //提示
    TextView tipsView ;
    /**
     * Milliseconds. SignAnimationListener writes it when the entry animation ends, as the stored
     * seconds value times 1000.
     */
    int animOffset;//退出动画的延迟

    TextView countView ;

    public static void start(Context context, String oldSign){
        Intent starter = new Intent(context, PersonalSignAct.class);
        starter.putExtra("oldSign", oldSign);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnal_sing);
        context=this;
        StatusBarUtils.setStatusBar(this, findViewById(R.id.statusbar), "black");
        // getStringExtra yields null when the screen is opened without the extra, so the ""
        // default of the field does not survive. The branch below only copies a value that
        // StringUtils.isNotEmpty accepts.
        oldSign = getIntent().getStringExtra("oldSign");
        initViews();
        // initInput must run before setText, because it looks up signInput and attaches the
        // watcher; the prefilled text then also goes through the watcher.
        initInput();
        if (StringUtils.isNotEmpty(oldSign)){
            signInput.setText(oldSign);
        }else{
            signInput.setText("");
        }
        bindListeners();
        showTipsAnimation();
    }

    private void initViews(){
        backView = findViewById(R.id.iv_back);
        loadingView = findViewById(R.id.fl_personal_sign_progress);
        confirmView = findViewById(R.id.tv_confirm);
        tipsView = findViewById(R.id.tv_tips_content);
        countView = findViewById(R.id.tv_text_count);
        // Initial counter text is "0/30". It is written before signInput is prefilled in onCreate.
        countView.setText("0/" + 30 );
    }

    private void initInput(){
        signInput = findViewById(R.id.et_personal_sign_input);
        // Multi-line input that wraps long text instead of scrolling sideways.
        signInput.setSingleLine(false);
        signInput.setHorizontallyScrolling(false);
        signInput.addTextChangedListener(new SignTextWatcher(PersonalSignAct.this));
    }
    private void bindListeners(){
        backView.setOnClickListener(this::onBackClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v){
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v){
        if(signInput!=null){
            // The length counts the chars of the raw text, spaces included. For example, "ab cd"
            // (5 chars) passes, while "abcd" (4) gets the toast.
            if (signInput.getText().length()<5){
                ToastUtils.show(context, "个性签名文字不少于5个字");
            }else{
                if(signInput!=null){
                    submitSign(signInput.getText().toString());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交故事
     */
    private void submitSign(String story){
        // 显示载入框
        loadingView.setVisibility(View.VISIBLE);

        // The signature travels as the story name of a single EmotionStoryBean in the private
        // story list.
        List<EmotionStoryBean> storys = new ArrayList<>();
        EmotionStoryBean iStory = new EmotionStoryBean();
        iStory.setStoryName(story);
        storys.clear();
        storys.add(iStory);

        SubmitStoryOnPack onPack = new SubmitStoryOnPack();
        onPack.setMemberID(UserManager.getMemberId());                //用户ID
        onPack.setPrivateStorys(storys);
        HttpRequest iPostRequest = new HttpRequest(
                Request.Method.POST,
                onPack.getSubmitStoryUrl(),
                new SignSubmitListener(this),
                new SignSubmitErrorListener(this), null);
        iPostRequest.setBody(onPack.getXml());
        // Sent through the shared RequestManager queue; its response callbacks then act on this
        // activity.
        RequestManager.getInstance().add(iPostRequest);
    }

    /**
     * SignSubmitListener calls this on a plain success, and also for result/handType pairs that
     * need no reminder dialog.
     */
    final void onSubmitSuccess(){
        ToastUtils.show(context, "个性签名提交成功！");
        finish();
    }


    /********************  提示动画  *********************/

    /** 显示提示动画 **/
    private void showTipsAnimation(){
        String warningContent = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent13);
        String warningTime = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime13);
        // The tip text and its hold time must both be stored; otherwise the banner is hidden.
        if(StringUtils.isNotEmpty(warningContent) && StringUtils.isNotEmpty(warningTime)){
            tipsView.clearAnimation();
            tipsView.setText(warningContent);
            tipsView.setVisibility(View.VISIBLE);
            final Animation toCenterAnim = AnimationUtils.loadAnimation(this, R.anim.warning_display_in);
            final Animation toRightAnim = AnimationUtils.loadAnimation(this, R.anim.warning_display_out);
            tipsView.startAnimation(toCenterAnim);
            // When the entry animation ends, SignAnimationListener starts toRightAnim after the
            // stored number of seconds, so the tip holds in place for that long.
            toCenterAnim.setAnimationListener(new SignAnimationListener(PersonalSignAct.this, warningTime, toRightAnim));
        }else{
            tipsView.setVisibility(View.GONE);
        }
    }
}
