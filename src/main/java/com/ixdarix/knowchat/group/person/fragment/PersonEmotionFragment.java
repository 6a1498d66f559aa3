/*
 * Shows the profile owner's emotion stories as a wrapping grid of tiles, but only when the viewed
 * profile is the signed-in member's own and the emotion feature is enabled. parseIntent fixes
 * those two flags from the intent and UserManager. initViews looks up the root, empty and flex
 * containers, and initLayout and initListeners then configure and wire them, so the views must be
 * found first. showEmotions is the entry point for data: it switches between the empty state and
 * the grid, and rebuilds the grid's children on each call.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.bean.EmotionStoryBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.group.person.PersonEmotionView;

import java.util.ArrayList;

public class PersonEmotionFragment extends BaseFragment {

    private RelativeLayout rootLayout;
    private LinearLayout emptyLayout;
    private FlexboxLayout flexLayout;
    private boolean isSelf;
    private boolean emotionEnabled;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // True only when the "memberID" extra exactly matches the signed-in member id; any other
        // id, or a missing extra, leaves it false.
        isSelf = UserManager.getMemberId().equals(intent.getStringExtra("memberID"));
        emotionEnabled = UserManager.isEmotionEnabled();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_emotion_share_empty);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_emotion_root);
        flexLayout = (FlexboxLayout) rootView.findViewById(R.id.flex_emotion_share);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rootLayout.setOnClickListener(new EmotionRootClickListener(this));
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        flexLayout.setFlexDirection(FlexDirection.ROW);
        flexLayout.setFlexWrap(FlexWrap.WRAP);
        // Tiles flow left to right, wrap onto a new line when a row is full, and pack against the
        // start edge.
        flexLayout.setJustifyContent(JustifyContent.FLEX_START);
    }

    private boolean canShowEmotions() {
        return isSelf && emotionEnabled;
    }

    public void showEmotions(ArrayList<EmotionStoryBean> emotions) {
        // Returns before touching any visibility, so on other members' profiles the root keeps
        // whatever visibility the layout gave it.
        if (!canShowEmotions()) {
            return;
        }

        rootLayout.setVisibility(View.VISIBLE);
        if (emotions != null && emotions.size() > 0) {
            // show emotions view
            emptyLayout.setVisibility(View.GONE);
            flexLayout.setVisibility(View.VISIBLE);

            fillEmotionViews(emotions);
        } else {
            // show empty button
            emptyLayout.setVisibility(View.VISIBLE);
            flexLayout.setVisibility(View.GONE);
        }
    }

    private void fillEmotionViews(ArrayList<EmotionStoryBean> emotions) {
        // Clearing first makes each call replace the grid; without it, repeated showEmotions calls
        // would append duplicate tiles.
        flexLayout.removeAllViews();
        for (int i = 0; i < emotions.size(); i++) {
            PersonEmotionView emotionView = new PersonEmotionView(getActivity());
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            emotionView.setLayoutParams(lp);
            emotionView.bind(i, emotions.get(i));
            flexLayout.addView(emotionView);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_person_emotion;
    }
}
