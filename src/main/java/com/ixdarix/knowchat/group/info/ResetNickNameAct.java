/*
 * Screen for changing the member's nickname. onCreate caches the member id from UserManager, binds
 * NickBackClickListener and NickSaveClickListener, and may show a timed tip banner from stored
 * guidance preferences. NickSaveClickListener checks the text and calls submitNickName, which
 * posts a NickNamePack XML body with its response listeners. onSaveSuccess, showErrorDialog and
 * showDialog are package-visible so that helpers in the package can report the outcome.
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
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.NickNamePack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

public class ResetNickNameAct extends AppCompatActivity {
    Context context;
    private String memberId = "" ;

    private ImageView backView;
    EditText nickInput;
    private TextView saveView;

    /**
     * NickSaveClickListener writes the trimmed input here before it submits.
     */
    String nickName = "" ;

    //提示
    TextView tipsView ;

    int extraInt;

    public static void start(Context context ){
        context.startActivity(new Intent(context,ResetNickNameAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reset_nickname);
        context = this ;

        // Read once here, so submitNickName uses the member id that was current when the screen
        // opened.
        memberId = UserManager.getMemberId() ;
        StatusBarUtils.setStatusBar(this, findViewById(R.id.statusbar), "black");

        initViews();
        bindListeners();
        showTips();
    }

    private void initViews(){
        backView = findViewById(R.id.iv_back);
        nickInput = findViewById(R.id.et_reset_nickname);
        saveView = findViewById(R.id.tv_nickname_save);
        tipsView = findViewById(R.id.tv_tips_content);
    }

    private void bindListeners(){
        backView.setOnClickListener(new NickBackClickListener(ResetNickNameAct.this));
        saveView.setOnClickListener(new NickSaveClickListener(ResetNickNameAct.this));
    }

    /** 显示提示动画 **/
    private void showTips(){
        String warningContent = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent1);
        String warningTime = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime1);
        // The tip text and its hold time must both be stored; otherwise the banner is hidden.
        if(StringUtils.isNotEmpty(warningContent) && StringUtils.isNotEmpty(warningTime)){
            tipsView.clearAnimation();
            tipsView.setText(warningContent);
            tipsView.setVisibility(View.VISIBLE);
            final Animation toCenterAnim = AnimationUtils.loadAnimation(this, R.anim.warning_display_in);
            final Animation toRightAnim = AnimationUtils.loadAnimation(this, R.anim.warning_display_out);
            tipsView.startAnimation(toCenterAnim);
            // DelayedAnimationListener receives the stored time and the exit animation, which it
            // can play once the entry animation ends.
            toCenterAnim.setAnimationListener(new DelayedAnimationListener(ResetNickNameAct.this, warningTime, toRightAnim));
        }else{
            tipsView.setVisibility(View.GONE);
        }
    }

    final void submitNickName(String nickName){
        NickNamePack onPack = new NickNamePack(memberId,nickName) ;
        HttpRequest iPostRequest = new HttpRequest(Request.Method.POST, onPack.getUrl(),
                new NickNameResponseListener(ResetNickNameAct.this),
                new NickNameErrorListener(ResetNickNameAct.this), null);
        iPostRequest.setBody(onPack.getXml());
        // The request is queued with this activity as its tag, unlike the plain add used by the
        // other screens in this package.
        RequestManager.getInstance().addWithTag(iPostRequest, ResetNickNameAct.this);
    }

    /**
     * The toast is shown before finish, using this activity as its context.
     */
    final void onSaveSuccess(){
        ToastUtils.show(context, "昵称修改成功");
        finish();
    }

    final void showErrorDialog(String msg){
        final CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        // The dialog cannot be cancelled, so the confirm button is the only way to leave it; its
        // listener gets the dialog so it can close it.
        dialog.init().setCancelable(false).setTitle("提示").setMessage(msg)
                .setConfirmButton("我知道了",new DismissDialogClickListener(ResetNickNameAct.this,dialog))
                .show();
    }

    final void showDialog(String title,String msg){
        // An empty message shows no dialog at all; showErrorDialog has no such guard.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        final CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.init().setCancelable(false).setTitle(title).setMessage(msg)
                .setConfirmButton("我知道了", new CloseDialogClickListener(ResetNickNameAct.this,dialog))
                .show();
    }
}
