/*
 * Shows the members that can be met in a vertical list, loaded by one network request when the
 * screen is created. The members field is the adapter's data: the response listener refills it,
 * and a tap reads the tapped member from it by position. Picking a greeting in the dialog sends it
 * to that member as a text notice.
 */
package com.ixdarix.knowchat.group.notice.meet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.bean.MeetMemberBean;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonText;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.notice.meet.MeetUserNumQueryOnPack;
import com.ixdarix.knowchat.network.topack.notice.meet.MeetUserNumQueryToPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.dialog.GreetingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 遇见：可遇见的在线会员（MeetUserNumQueryOnPack），点一位打开打招呼对话框，选中的招呼发给对方
 */
public class MeetUserActivity extends FragmentActivity {

    /**
     * Stays empty, and the list blank, until the request succeeds.
     */
    final List<MeetMemberBean> members = new ArrayList<>();
    MeetUserAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeetUserActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_user);
        RecyclerView list = findViewById(R.id.rv_meet_user);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeetUserAdapter();
        // Positions index members directly, which works because the adapter was built on this same
        // list.
        adapter.setOnItemClickListener((a, view, position) -> greet(members.get(position)));
        list.setAdapter(adapter);
        MeetUserNumQueryOnPack onPack = new MeetUserNumQueryOnPack();
        // The listener is given this onPack's request code, which ties the response to this
        // request.
        RequestManager.getInstance().add(new RequestBuilder().build(onPack, new MeetUserListener(this, onPack.getRequestCode())));
    }

    void greet(MeetMemberBean member) {
        // Only the text the dialog returns is sent; the sender is built from the member's ID and
        // second icon image, with an empty string between them.
        new GreetingDialog(this, member, text -> new NoticeSender(member.getMemberID(), "", member.getIconImage2())
                .sendText(new NoticeBodyPersonText(text))).show();
    }

    class MeetUserAdapter extends BaseQuickAdapter<MeetMemberBean, BaseViewHolder> {

        MeetUserAdapter() {
            // Passing members here makes the adapter display that exact list, so later changes to
            // it are what appears on screen.
            super(R.layout.holder_meet_user, members);
        }

        @Override
        protected void convert(BaseViewHolder holder, MeetMemberBean member) {
            ImageLoader.with(mContext).load(member.getIconImage2()).into((ImageView) holder.getView(R.id.holder_meet_user_header_iv));
            holder.setText(R.id.holder_meet_user_sex_tv, member.getAge());
            holder.setText(R.id.holder_meet_user_city_tv, AreaUtils.getCityName(member.getCity()));
        }
    }

    /** 在线会员列表应答 */
    static class MeetUserListener extends BaseNetworkListener<MeetUserNumQueryToPack> {
        final MeetUserActivity activity;

        MeetUserListener(MeetUserActivity activity, String requestCode) {
            super(MeetUserNumQueryToPack.class, requestCode);
            this.activity = activity;
        }

        @Override
        public void onSuccess(MeetUserNumQueryToPack pack) {
            // Clearing first replaces earlier results instead of appending to them; setNewData
            // then receives the same list the adapter already holds and redraws it.
            activity.members.clear();
            activity.members.addAll(pack.getMeetMembers());
            activity.adapter.setNewData(activity.members);
        }

        @Override
        public void onFailure(NetworkError failure) {
            // On failure the list keeps what it showed before, and only the error message is
            // toasted.
            ToastUtils.show(activity, failure.getErrorMessage());
        }
    }
}
