/*
 * Shows one short video picked from a list. Callers pass the whole list and the tapped position
 * through the intent, and onCreate reads back only that entry to display its cover and formatted
 * praise count. Both start overloads share the "EnterType", "MemberVideos" and "Position" keys,
 * and the member-list overload also adds member id, page and cursor.
 */
package com.ixdarix.knowchat.activity.accompany.svideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.entity.MemberVideo;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.ArrayList;

/**
 * 小视频详情：显示所点视频的封面与点赞数
 */
public class SVideoDetailActivity extends BaseActivity {

    public static void start(Context context, int enterType, ArrayList<MemberVideo> videos, int position, boolean fromHome) {
        Intent intent = new Intent(context, SVideoDetailActivity.class);
        intent.putExtra("EnterType", enterType);
        // The list travels as a parcelable array list extra, so every MemberVideo in it is
        // parcelled into the intent.
        intent.putParcelableArrayListExtra("MemberVideos", videos);
        intent.putExtra("Position", position);
        context.startActivity(intent);
    }

    /** 从会员视频列表进入，带着列表的分页位置 */
    public static void start(Context context, int enterType, String memberId, int page, String cursor,
                             ArrayList<MemberVideo> videos, int position) {
        Intent intent = new Intent(context, SVideoDetailActivity.class);
        intent.putExtra("EnterType", enterType);
        intent.putExtra("MemberID", memberId);
        intent.putExtra("Page", page);
        intent.putExtra("Cursor", cursor);
        intent.putParcelableArrayListExtra("MemberVideos", videos);
        intent.putExtra("Position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svideo_detail);
        ArrayList<MemberVideo> videos = getIntent().getParcelableArrayListExtra("MemberVideos");
        int position = getIntent().getIntExtra("Position", 0);
        findView(R.id.ivSVideoDetailBack).setOnClickListener(v -> finish());
        // A missing list or a position past its end closes the page before videos.get would throw.
        // For example, position 5 with 3 videos finishes immediately.
        if (videos == null || position >= videos.size()) {
            finish();
            return;
        }
        MemberVideo video = videos.get(position);
        ((TextView) findView(R.id.tvSVideoDetailPraise)).setText(NumberUtils.formatCount(video.bePraisedNumber));
        mGlideManager.load(video.coverUrl).into((ImageView) findView(R.id.ivSVideoDetailCover));
    }
}
