/*
 * Detail page for one dynamic. onCreate reads the source, author and dynamic ids, builds a list
 * whose header shows the dynamic and whose rows are comments, then requests the detail.
 * showDynamicDetail reads dynamicDetail, so that field must be set before it runs; it fills the
 * header and starts the first comment page. Further comment pages come from the adapter's
 * load-more, reply pages from loadReply0, and new comments or replies from sendComment, where
 * replyTarget chooses between the two. Every request is a POST added to RequestManager under this
 * activity as tag, and onDestroy cancels them along with the pending emoji runnable.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.accompany.svideo.CommentMenuDialog;
import com.ixdarix.knowchat.activity.notice.NoticeEmojiModule;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.CommentEntity;
import com.ixdarix.knowchat.entity.CommentListResponse;
import com.ixdarix.knowchat.entity.CommentSubmitResponse;
import com.ixdarix.knowchat.entity.DeleteCommentResponse;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.entity.DynamicDetailResponse;
import com.ixdarix.knowchat.entity.DynamicOperationResponse;
import com.ixdarix.knowchat.entity.LikeRequest;
import com.ixdarix.knowchat.entity.ReplyResponse;
import com.ixdarix.knowchat.network.onpack.MemberAttentionIncreaseOnPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.EventReporter;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.view.BottomDialog;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.ninegrid.NineGridView;
import com.ixdarix.knowchat.view.dialog.ConfirmDialog;

/**
 * 动态详情：动态内容、关注作者、点赞，评论与回复（分页、更多回复、复制与删除），删除自己的动态，表情输入
 */
public class DynamicDetailActivity extends BaseActivity {

    /**
     * The home page is started by this class-name string, so renaming that class is not caught by
     * the compiler.
     */
    static final String PERSON_HOME = "com.ixdarix.knowchat.group.person.PersonHomeActivity";

    /**
     * This activity, kept for dialogs and for the separate listener classes.
     */
    Context context;
    /** 来源页面，如 "TA的动态" */
    String source = "";
    String authorId = "";
    String dynamicId = "";

    View loadingView;
    View contentLayout;
    RecyclerView recyclerView;
    DynamicCommentAdapter commentAdapter;
    EditText commentEdit;
    View sendButton;
    /** 键盘收起后延时显示的表情面板 */
    View delayedShowView;
    View anchorView;
    TextView commentCountText;
    View commentCountLayout;
    private TextView attentionButton;
    private ImageView praiseView;
    private TextView praiseCountText;
    private NineGridView pictureGrid;
    /** 列表头：动态内容 */
    private View header;

    /**
     * Server data for the header. dynamic is null until showDynamicDetail runs, and sendComment,
     * togglePraise and handleDynamicClick check for that.
     */
    DynamicDetailResponse dynamicDetail;
    Dynamic dynamic;
    int commentCount;
    /**
     * Comment paging state sent by loadComments. It is reset to 0 and "" each time the detail is
     * shown.
     */
    int commentPageIndex;
    String commentPageToken = "";
    /**
     * Side length in pixels of one picture in the header grid.
     */
    int imageSize;
    /** 锚点在屏幕上的纵坐标 */
    int y;
    /** 正在回复的评论，为空时发一级评论 */
    CommentEntity replyTarget;
    CustomDialogBuilder overCountDialog;
    CustomDialogBuilder svipDialog;
    /**
     * Main-thread handler used for the delayed emoji panel. onDestroy clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context, String source, String authorId, String dynamicId, String extra1, String extra2) {
        // Only the three ids are put into the intent, and onCreate reads them back. No
        // FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("Source", source);
        intent.putExtra("AuthorID", authorId);
        intent.putExtra("DynamicID", dynamicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_dynamic_detail);
        source = getIntent().getStringExtra("Source");
        authorId = getIntent().getStringExtra("AuthorID");
        dynamicId = getIntent().getStringExtra("DynamicID");
        // A third of the screen width after 40dp of margins. For example, a 1080px screen at
        // density 3 gives (1080 - 120) / 3 = 320px.
        imageSize = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 40)) / 3;
        initViews();
        // Views are built before the request goes out, so the response handlers always find them.
        loadDetail();
    }

    private void initViews() {
        loadingView = findView(R.id.flDetailLoading);
        contentLayout = findView(R.id.llDetailContent);
        recyclerView = findView(R.id.rvDetailComments);
        commentEdit = findView(R.id.etDetailComment);
        sendButton = findView(R.id.tvDetailSend);
        delayedShowView = findView(R.id.vDetailEmojiModule);
        findView(R.id.ivDetailBack).setOnClickListener(v -> finish());
        findView(R.id.ivDetailMore).setOnClickListener(v -> showMoreMenu());
        findView(R.id.ivDetailEmoji).setOnClickListener(v -> toggleEmoji());
        sendButton.setOnClickListener(v -> sendComment());
        commentEdit.addTextChangedListener(new SendButtonTextWatcher(this));
        ((NoticeEmojiModule) delayedShowView).setEmojiClickListener(new EmojiListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list for layout params but not attached. The adapter adds it as a
        // header instead.
        header = LayoutInflater.from(this).inflate(R.layout.dynamic_detail_header, recyclerView, false);
        anchorView = header.findViewById(R.id.vDetailAnchor);
        attentionButton = header.findViewById(R.id.tvDetailAttention);
        praiseView = header.findViewById(R.id.ivDetailPraise);
        praiseCountText = header.findViewById(R.id.tvDetailPraiseCount);
        commentCountText = header.findViewById(R.id.tvDetailCommentCount);
        commentCountLayout = header.findViewById(R.id.llDetailCommentCount);
        pictureGrid = header.findViewById(R.id.ngvDetailPictures);
        header.findViewById(R.id.ivDetailIcon).setOnClickListener(new DynamicDetailClickListener(this));
        header.findViewById(R.id.tvDetailContent).setOnClickListener(new TrackingClickListener(this));
        attentionButton.setOnClickListener(v -> followAuthor());
        praiseView.setOnClickListener(v -> togglePraise());
        header.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        commentAdapter = new DynamicCommentAdapter(this);
        // The header takes adapter position 0. The item click callbacks below receive data
        // positions, so getItem(position) returns the comment directly.
        commentAdapter.addHeaderView(header);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
        commentAdapter.setOnItemClickListener((adapter, view, position) -> replyTo((CommentEntity) adapter.getItem(position)));
        commentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            CommentEntity comment = (CommentEntity) adapter.getItem(position);
            String me = UserManager.getMemberId();
            // Deleting is offered to the comment's author and to the dynamic's author, so the
            // author of a dynamic can remove anyone's comment on it.
            boolean canDelete = me.equals(comment.memberId) || me.equals(authorId);
            new CommentMenuDialog(context, canDelete, new CommentMenuListener(this, comment)).show();
            return true;
        });
        KeyboardVisibilityHelper.attach(this).setListener(new ActivityCallbackDelegate(this));
    }

    private void loadDetail() {
        loadingView.setVisibility(View.VISIBLE);
        // This object builds the URL and body from the current member, author and dynamic ids, and
        // the same object is handed to the success listener.
        DynamicDetailResponse detail = new DynamicDetailResponse(UserManager.getMemberId(), authorId, dynamicId);
        HttpRequest request = new HttpRequest(Request.Method.POST, detail.getUrl(),
                new DynamicDetailResponseListener(this, detail), new DynamicDetailErrorListener(this));
        request.setRequestBody(detail.getBody());
        RequestManager.getInstance().add(request, this);
    }

    /** 显示动态内容，再加载第一页评论 */
    void showDynamicDetail() {
        dynamic = dynamicDetail.dynamic;
        // authorId is replaced by the author reported by the server. The follow, like, delete-menu
        // and comment-delete checks then use this value.
        authorId = dynamic.memberId;
        mGlideManager.load(dynamic.iconImage).placeholder(R.drawable.common_def_square_70)
                .into((ImageView) header.findViewById(R.id.ivDetailIcon));
        ((TextView) header.findViewById(R.id.tvDetailNickname)).setText(dynamic.nickname);
        ((TextView) header.findViewById(R.id.tvDetailContent)).setText(dynamic.content);
        // A tap opens the picture viewer at the tapped index with a copy of the URLs.
        pictureGrid.setImages(dynamic.pictures, imageSize, new DynamicImageLoader(this),
                (index, urls) -> DynamicPictureActivity.start(context, index, new java.util.ArrayList<>(urls)));
        boolean self = UserManager.getMemberId().equals(authorId);
        // The follow button is hidden on one's own dynamic and when attentionState is "Yes".
        attentionButton.setVisibility(self || "Yes".equals(dynamicDetail.attentionState) ? View.GONE : View.VISIBLE);
        findView(R.id.ivDetailMore).setVisibility(View.VISIBLE);
        showPraise();
        commentCount = dynamicDetail.commentCount;
        // Zero shows three spaces and makes the layout INVISIBLE rather than GONE, so the header
        // keeps its height.
        commentCountText.setText(commentCount == 0 ? "   " : NumberUtils.formatCount(commentCount));
        commentCountLayout.setVisibility(commentCount == 0 ? View.INVISIBLE : View.VISIBLE);
        // Paging is reset here, so showing the detail again reloads comments from the first page.
        commentPageIndex = 0;
        commentPageToken = "";
        loadComments();
    }

    private void showPraise() {
        praiseView.setSelected("Yes".equals(dynamic.praiseState));
        praiseCountText.setText(dynamic.praiseCount > 0 ? NumberUtils.formatCount(dynamic.praiseCount) : "");
    }

    /** 加载下一页评论（commentPageIndex 为 0 时是第一页） */
    void loadComments() {
        HttpRequest request = new HttpRequest(Request.Method.POST, CommentListResponse.getUrl(),
                new CommentListResponseListener(this), new CommentListErrorListener(this));
        // The body carries the dynamic id and the current page index and token.
        request.setRequestBody(CommentListResponse.getBody(dynamicId, commentPageIndex, commentPageToken));
        RequestManager.getInstance().add(request, this);
    }

    /** 加载 toggle 所在回复之后的更多回复 */
    void loadReply0(String authorId, TextView toggle) {
        CommentEntity comment = (CommentEntity) toggle.getTag();
        CommentEntity parent = comment.parent;
        // The adapter hides the "more replies" link while this flag is set, so the same page
        // cannot be requested twice. The link only shows when parent is non-null.
        comment.loadingReplies = true;
        // Integer division of the loaded reply count. With 2 × PAGE_SIZE replies loaded, page 2 is
        // requested; with PAGE_SIZE + 1 loaded, page 1 is requested again. A null list asks for
        // page 0.
        int pageIndex = (parent.replies == null ? 0 : parent.replies.size()) / ReplyResponse.PAGE_SIZE;
        ReplyResponse reply = new ReplyResponse(dynamicId, parent.commentId, pageIndex);
        HttpRequest request = new HttpRequest(Request.Method.POST, reply.getUrl(),
                new ReplyResponseListener(this, comment, reply), new ReplyErrorListener(this, comment));
        request.setRequestBody(reply.getBody());
        RequestManager.getInstance().add(request, this);
    }

    /** 点一条评论：回复它 */
    void replyTo(CommentEntity comment) {
        replyTarget = comment;
        commentEdit.setHint("回复 " + comment.nickname);
        commentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is opened explicitly, since requestFocus alone does not show it.
            imm.showSoftInput(commentEdit, 0);
        }
    }

    /** 发表评论或回复，成功后由 CommentSubmitListener 插入列表 */
    void sendComment() {
        String content = commentEdit.getText().toString().trim();
        // Input that is blank after trimming, or a detail that has not loaded yet, sends nothing
        // and leaves the text in place.
        if (content.isEmpty() || dynamic == null) {
            return;
        }
        // The local entity is built now and handed to the success listener, which inserts it into
        // the list.
        CommentEntity comment = new CommentEntity();
        comment.content = content;
        comment.memberId = UserManager.getMemberId();
        comment.nickname = PreferenceHelper.getString(PreferenceKeys.NICKNAME);
        String parentId = "";
        String toMemberId = "";
        if (replyTarget != null) {
            // A reply to a reply hangs under the same top-level comment, keeping one nesting
            // level. For example, answering reply R under comment C gives parent C, toNickname R's
            // nickname and toMemberId R's member id.
            comment.parent = replyTarget.level == 0 ? replyTarget : replyTarget.parent;
            comment.level = 1;
            comment.toNickname = replyTarget.nickname;
            parentId = comment.parent.commentId;
            toMemberId = replyTarget.memberId;
        }
        HttpRequest request = new HttpRequest(Request.Method.POST, CommentSubmitResponse.getUrl(),
                new CommentSubmitListener(this, comment), new CommentSubmitErrorListener(this));
        request.setRequestBody(CommentSubmitResponse.getBody(dynamicId, authorId, comment.memberId, content, parentId, toMemberId));
        RequestManager.getInstance().add(request, this);
        // The input, the reply target and the hint are reset as soon as the request is queued, not
        // when it succeeds.
        commentEdit.setText("");
        replyTarget = null;
        commentEdit.setHint(R.string.kc_dynamic_comment_hint);
    }

    void showCommentForbidDialog(String message) {
        // A non-cancelable dialog with one button that only closes it.
        new CustomDialogBuilder(context).builder().setCancelable(false)
                .setTitle("评论失败").setMsg(message).setSingleButton("我知道了", null).show();
    }

    void deleteComment(CommentEntity comment) {
        HttpRequest request = new HttpRequest(Request.Method.POST, DeleteCommentResponse.getUrl(),
                new DeleteCommentResponseListener(this, comment), new DeleteCommentErrorListener(this));
        // The body holds only the dynamic id and the comment id.
        request.setRequestBody(DeleteCommentResponse.getBody(dynamicId, comment.commentId));
        RequestManager.getInstance().add(request, this);
    }

    private void followAuthor() {
        MemberAttentionIncreaseOnPack onPack = new MemberAttentionIncreaseOnPack();
        onPack.setMemberID(UserManager.getMemberId());
        onPack.setBeMemberID(authorId);
        // One listener serves both success and error, and it receives the button so it can update
        // the follow state shown.
        AttentionResponseListener listener = new AttentionResponseListener(this, MemberAttentionIncreaseToPack.class,
                onPack.getRequestCode(), authorId, attentionButton);
        HttpRequest request = new HttpRequest(Request.Method.POST, onPack.getMemberAttentionIncreaseUrl(), listener, listener);
        request.setRequestBody(onPack.getXml());
        RequestManager.getInstance().add(request, this);
    }

    private void togglePraise() {
        if (dynamic == null) {
            return;
        }
        // Same local toggle as in the feed: the state and count change and are shown before the
        // request is sent.
        boolean like = !"Yes".equals(dynamic.praiseState);
        dynamic.praiseState = like ? "Yes" : "No";
        dynamic.praiseCount += like ? 1 : -1;
        showPraise();
        LikeRequest.send(like, UserManager.getMemberId(), authorId, dynamicId, RequestManager.getInstance().getRequestQueue());
        // The like icon scales from 1 to 1.35 and back to 1 over 365 ms, applied by
        // ScaleAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 1.35f, 1);
        animator.setDuration(365);
        animator.addUpdateListener(new ScaleAnimatorListener(this, praiseView));
        animator.start();
    }

    /** 更多：自己的动态可删除 */
    private void showMoreMenu() {
        BottomDialog dialog = new BottomDialog(context);
        // The delete entry exists only on one's own dynamic. The exit and cancel entries are added
        // in every case.
        if (UserManager.getMemberId().equals(authorId)) {
            dialog.addItem("删除动态", v -> {
                // The menu is dismissed before the confirmation dialog opens.
                dialog.dismiss();
                new ConfirmDialog(context, "确定删除这条动态吗？", new DialogConfirmListener(this)).show();
            });
        }
        dialog.addItem("退出", new ExitClickListener(this, dialog));
        dialog.addItem("取消", new DismissClickListener(this, dialog));
        dialog.show();
    }

    /** 确认删除自己的动态 */
    void onDialogConfirmed() {
        HttpRequest request = new HttpRequest(Request.Method.POST, DynamicOperationResponse.getUrl(),
                new DynamicOperationResponseListener(this, dynamicId), new DynamicOperationErrorListener(this));
        request.setRequestBody(DynamicOperationResponse.getBody(UserManager.getMemberId(), dynamicId));
        RequestManager.getInstance().add(request, this);
    }

    /** 点作者头像：进入其主页 */
    void handleDynamicClick(Dynamic dynamic) {
        // Nothing happens while the dynamic is null.
        if (dynamic != null) {
            // 个人主页按类名启动（其参数见 PersonHomeActivity.start），本页不依赖其实现
            startActivity(new android.content.Intent().setClassName(context, PERSON_HOME).putExtra("memberID", dynamic.memberId));
        }
    }

    void trackDynamicDetailError(String dynamicId, String source) {
        EventReporter.track("MomentsDetailExit");
    }

    /** 表情面板：先收起键盘，稍后显示面板；再点收起面板 */
    private void toggleEmoji() {
        // A second tap while the panel is visible hides it without touching the keyboard.
        if (delayedShowView.getVisibility() == View.VISIBLE) {
            delayedShowView.setVisibility(View.GONE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
        // The short delay lets the keyboard finish closing before the panel appears, so the two do
        // not show together.
        handler.postDelayed(new ShowViewRunnable(this), 200);
    }

    void onKeyboardShown() {
        // The keyboard coming up hides the emoji panel, so they never overlap.
        delayedShowView.setVisibility(View.GONE);
    }

    void onKeyboardHidden() {
        // Closing the keyboard with an empty input drops a pending reply and goes back to a
        // top-level comment. If text remains, the reply target is kept.
        if (commentEdit.getText().length() == 0 && replyTarget != null) {
            replyTarget = null;
            commentEdit.setHint(R.string.kc_dynamic_comment_hint);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued runnable stops the emoji panel from being shown after destruction.
        handler.removeCallbacksAndMessages(null);
        // Cancels every request tagged with this activity, so their listeners do not run against a
        // destroyed page.
        RequestManager.getInstance().cancelAll(this);
    }
}
