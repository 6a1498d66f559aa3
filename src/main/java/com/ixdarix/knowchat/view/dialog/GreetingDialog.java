/*
 * Shows a dialog for greeting another member, sized from the screen width. It holds the member's
 * avatar, age and city, a grid of emoji read from assets, a list of past greetings and a text
 * input with a send button. Both constructors set the layout, look up the views in initViews, fill
 * the header from a MemberProfile or a MeetMemberBean, and then attach click and text listeners.
 * Building the views sends a notice-browse request whose reply updates counters in UserManager,
 * and each call to show() sends a say-hello request. Dismissing clears the input and hides the
 * keyboard.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.NoticeEditText;
import com.ixdarix.knowchat.bean.HelloBean;
import com.ixdarix.knowchat.bean.MeetMemberBean;
import com.ixdarix.knowchat.common.manager.CallPermissionManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.MemberProfile;
import com.ixdarix.knowchat.entity.notice.EmojiItem;
import com.ixdarix.knowchat.group.notice.meet.MeetEmoji;
import com.ixdarix.knowchat.network.newpack.onpack.BrowseFreeNoticeOnPack;
import com.ixdarix.knowchat.network.onpack.notice.NoticeSendSayHelloOnPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.KeyboardUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打招呼的内容对话框（显示历史和表情）
 */

public class GreetingDialog extends Dialog {

    /**
     * Used by initViews for the screen width and the RecyclerView layout managers, so both
     * constructors assign it before they call initViews.
     */
    Context context;



    private RelativeLayout contentLayout;
    private RecyclerView emojiRecyclerView;
    //表情包
    private ArrayList<MeetEmoji> mEmojiList;
    private EmojiAdapter emojiAdapter;
    /**
     * Only one of profile and member is set, depending on which constructor ran, and the other
     * stays null.
     */
    private MemberProfile profile;
    private ImageView closeButton;

    /**
     * 好友表述信息
     */
    RecyclerView helloRecyclerView;
    HelloAdapter helloAdapter;
    /**
     * Data for HelloAdapter; bindHello compares each row's position with its size to hide the
     * divider on the last row.
     */
    List<HelloBean> helloList;




    /**
     * 用户头像
     */
    private CircleImageView headerImage;
    /**
     * 用户性别
     */
    private TextView sexText;
    /**
     * 用户所在地
     */
    private TextView cityText;

    /**
     * 输入框
     */
    NoticeEditText inputEditText;
    /**
     * 发送按钮
     */
    TextView sendButton;

    /**
     * Callback supplied by the caller, whose onGreetingSelected takes a greeting string.
     */
    OnGreetingSelectListener listener;

    private MeetMemberBean member;

    /**
     * The layout must be set before initViews because every findViewById there depends on it.
     * bindProfile and bindListeners must come after initViews because they use the views it
     * assigns. The transparent window background leaves only the layout's own drawing visible.
     */
    public GreetingDialog(Context context, final MemberProfile profile, final OnGreetingSelectListener listener) {
        super(context);
        this.setContentView(R.layout.holder_greeting);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        this.listener = listener;
        this.profile = profile;
        //初始化视图
        initViews(profile.memberId);
        bindProfile();
        bindListeners();
    }

    /**
     * Follows the same order as the profile constructor, but reads the member ID and the header
     * data from a MeetMemberBean.
     */
    public GreetingDialog(Context context, final MeetMemberBean member, final OnGreetingSelectListener listener) {
        super(context);
        this.setContentView(R.layout.holder_greeting);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        this.listener = listener;
        this.member = member;
        //初始化视图
        initViews(member.getMemberID());
        bindMember();
        bindListeners();
    }

    /**
     * Gender picks both the avatar shown while loading or on error and the male or female badge
     * style. The badge text is the age, not a sex label.
     */
    private void bindProfile() {
        boolean isMale = CallPermissionManager.isMale(profile.gender);
        int defaultHeaderResId = isMale ? R.drawable.icon_man_default : R.drawable.icon_woman_default;
        Glide.with(headerImage)
                .load(profile.iconImage)
                .apply(new RequestOptions().placeholder(defaultHeaderResId).error(defaultHeaderResId))
                .into(headerImage);
        cityText.setText(AreaUtils.getCityName(profile.city));

        if (isMale){
            sexText.setBackgroundResource(R.drawable.shape_person_sex_male);
            sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_man,0,0,0);
        } else {
            sexText.setBackgroundResource(R.drawable.shape_person_sex_female);
            sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_woman,0,0,0);
        }

        sexText.setText(profile.age);
    }

    /**
     * 初始化视图
     */
    private void initViews(String memberID) {
        int wh = ScreenUtils.getScreenWidth(context);
        // The content is 65/75 of the screen width: on a 1080 px screen, 1080 / 75 = 14.4 and 14.4
        // * 65 = 936 px. Float division keeps the fraction until the final int cast.
        int width = (int) (wh / 75f * 65f);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_greeting_content);
        contentLayout.getLayoutParams().width = width;
        initEmojiList();
        initHelloList();

        closeButton = (ImageView) findViewById(R.id.iv_close_dialog);


        headerImage = (CircleImageView) findViewById(R.id.holder_meet_user_header_iv);
        sexText = (TextView) findViewById(R.id.holder_meet_user_sex_tv);
        cityText = (TextView) findViewById(R.id.holder_meet_user_city_tv);

        inputEditText = (NoticeEditText) findViewById(R.id.et_greeting_input);
        sendButton = (TextView) findViewById(R.id.tv_send);

        // This runs during construction, so the browse request goes out even if the dialog is
        // never shown.
        requestBrowseNotice (memberID);
    }

    /**
     * Posts a notice-browse request for the current user and the target member, and sends nothing
     * for an empty member ID. BrowseNoticeListener stores the returned counters in UserManager,
     * and failures go to SilentErrorListener.
     */
    private void requestBrowseNotice(String memberID) {
        if (StringUtils.isEmpty(memberID)) {
            return;
        }

        BrowseFreeNoticeOnPack onPack = new BrowseFreeNoticeOnPack(UserManager.getUserId(), memberID, false);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, onPack.getBrowseFreeNoticeUrl(), new BrowseNoticeListener(this), new SilentErrorListener(this));
        // The XML body is set before the request is added to the queue, because dispatch can begin
        // once it is added.
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }

    private void initEmojiList() {
        mEmojiList = MeetEmoji.getEmojiList(context);
        emojiRecyclerView = (RecyclerView) findViewById(R.id.rv_greeting_emoji);
        // Six emoji per row.
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        emojiAdapter = new EmojiAdapter(mEmojiList);
        emojiRecyclerView.setAdapter(emojiAdapter);
    }
    private void initHelloList() {
        helloRecyclerView = (RecyclerView) findViewById(R.id.rv_hellos);
        helloRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives whatever helloList holds at this moment, and row taps go to
        // HistoryItemClickListener with this dialog.
        helloAdapter = new HelloAdapter(helloList);
        helloAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        helloRecyclerView.setAdapter(helloAdapter);
    }

    /**
     * 绑定好友信息至视图
     */
    private void bindMember() {
        // Mirrors bindProfile using the MeetMemberBean getters, with the avatar loaded from
        // getIconImage2.
        boolean isMale = CallPermissionManager.isMale(member.getGender());
        int defaultHeaderResId = isMale ? R.drawable.icon_man_default : R.drawable.icon_woman_default;
        Glide.with(headerImage)
                .load(member.getIconImage2())
                .apply(new RequestOptions().placeholder(defaultHeaderResId).error(defaultHeaderResId))
                .into(headerImage);
        cityText.setText(AreaUtils.getCityName(member.getCity()));

        if (isMale){
            sexText.setBackgroundResource(R.drawable.shape_person_sex_male);
            sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_man,0,0,0);
        } else {
            sexText.setBackgroundResource(R.drawable.shape_person_sex_female);
            sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_woman,0,0,0);
        }

        sexText.setText(member.getAge());
    }

    /**
     * Grid adapter for the emoji: each cell shows an asset image and, when tapped, passes that
     * emoji to ShowSoftInputClickListener.
     */
    class EmojiAdapter extends BaseQuickAdapter<MeetEmoji, BaseViewHolder> {

        /**
         * Lets code that holds only this adapter, such as the click listener built in bindEmoji,
         * reach the enclosing dialog.
         */
        final GreetingDialog greetingDialog = GreetingDialog.this;

        /**
         * Both fields are overwritten on every bind, so they hold only the views of the cell bound
         * most recently.
         */
        private ImageView emojiImage;
        private RelativeLayout itemLayout;

        public EmojiAdapter(@androidx.annotation.Nullable List<MeetEmoji> data) {
            super(R.layout.holder_greet_emoji_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MeetEmoji item) {
            bindEmoji(helper, item);
        }

        /**
         * 绑定表情
         */
        protected void bindEmoji(BaseViewHolder helper, final MeetEmoji meetEmoji) {
            emojiImage = (ImageView) helper.getView(R.id.iv_greet_emoji);
            ImageLoader.with(mContext).load("file:///android_asset/" + meetEmoji.path).dontAnimate().into(emojiImage);
            itemLayout = (RelativeLayout) helper.getView(R.id.rl_greet_emoji);
            // A new listener on each bind ties the click to the emoji now in this cell, so a
            // recycled cell never sends its previous emoji.
            itemLayout.setOnClickListener(new ShowSoftInputClickListener(this, meetEmoji));
        }
    }


    /**
     * 历史招呼列表适配器
     */
    class HelloAdapter extends BaseQuickAdapter<HelloBean, BaseViewHolder> {
        /**
         * Reassigned on every bind, like the emoji adapter's view fields.
         */
        private TextView tipText;
        private View dividerLine;

        public HelloAdapter(List<HelloBean> data) {
            super(R.layout.holder_greet_hellos, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HelloBean item) {
            bindHello(helper, item);
        }

        protected void bindHello(BaseViewHolder helper, HelloBean item) {
            tipText = (TextView) helper.getView(R.id.tv_hello_tip);

            // A message with emoji codes becomes a spannable with emoji images sized against
            // tipText, and any other message is set as plain text.
            if( MeetEmoji.containsEmoji(mContext, item.getHistoryMesage()) ) { //包含EMOJI
                //将表情包表示替换成表情包，并转换成表情包类型
                tipText.setText(EmojiItem.toSpannable(mContext, item.getHistoryMesage(), tipText));
            } else {
                tipText.setText(item.getHistoryMesage());
            }

            // The divider is hidden only on the last row; with three greetings, that is position
            // 2. The VISIBLE branch is needed because a recycled row may still be GONE from when
            // it was last.
            int position = helper.getLayoutPosition();
            dividerLine = helper.getView(R.id.divider_line);
            if( position == helloList.size() - 1 ) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Replaces each character outside the Basic Multilingual Plane, and any lone surrogate, with
     * replace. Java regex joins each escaped surrogate pair into one code point, so the first
     * range covers U+10000 to U+10FFFF. A source that StringUtils.isBlank reports as blank is
     * returned unchanged.
     */
    public static String removeEmoji(String source, String replace) {

        if (!StringUtils.isBlank(source)) {
            source = source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", replace);
        }

        return source;

    }

    /**
     * 打招呼
     */
    private void requestSayHello() {
        //	打招呼发送
        NoticeSendSayHelloOnPack sendSayHelloOnPack =
                new NoticeSendSayHelloOnPack("No", UserManager.getUserId());
        // The reply goes to HelloResponseListener and errors go to HelloErrorListener; both
        // receive this dialog.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, sendSayHelloOnPack.
                getNoticeSendSayHelloUrl(), new HelloResponseListener(this), new HelloErrorListener(this));
        request.setBody(sendSayHelloOnPack.getXml());
        RequestManager.getInstance().add(request);
    }


    /**
     * Must run after initViews, since it uses the close button, input and send button.
     * SendInputWatcher follows every text change, and SendClickListener handles taps on send.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new DismissClickListener(this));
        inputEditText.addTextChangedListener(new SendInputWatcher(this));
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    @Override
    public void show() {
        // super.show() runs first, so the request starts once the dialog is on screen, and each
        // later show() sends another say-hello request.
        super.show();
        requestSayHello();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the text on every dismiss means a dialog shown again starts with an empty
        // input.
        inputEditText.setText("");
        KeyboardUtils.hideKeyboard(inputEditText);
    }


    /**
     * Implemented by the caller to receive a greeting string from the dialog.
     */
    public interface OnGreetingSelectListener {
        public void onGreetingSelected(String s);
    }
}
