/*
 * Shows a member's received gifts in a four-column grid, with an empty-state text when there are
 * none. newInstance stores the list and the member's ID, nickname and icon in the arguments.
 * handleArguments reads them back into fields, and initView binds the list to a PersonGiftAdapter.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.group.person.adapter.PersonGiftAdapter;

import java.util.ArrayList;

/**
 * 个人资料页“打赏”tab：收到的礼物，四列
 */
public class GiftListFragment extends BaseFragment {

    /**
     * Starts as an empty list, so the grid and the empty check have a list to use when none was
     * passed.
     */
    private ArrayList<Gift> gifts = new ArrayList<>();
    String memberId;
    String nickname;
    String iconImage;

    public static GiftListFragment newInstance(ArrayList<Gift> gifts, String memberId, String nickname, String iconImage) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GiftList", gifts);
        bundle.putString("memberID", memberId);
        bundle.putString("nickname", nickname);
        bundle.putString("iconImage", iconImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // A missing or null GiftList entry keeps the empty default instead of replacing it with
        // null.
        if (bundle.getSerializable("GiftList") != null) {
            gifts = (ArrayList<Gift>) bundle.getSerializable("GiftList");
        }
        memberId = bundle.getString("memberID");
        nickname = bundle.getString("nickname");
        iconImage = bundle.getString("iconImage");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView emptyView = view.findViewById(R.id.tv_gift_list_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_gift_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new PersonGiftAdapter(getActivity(), mGlideManager, gifts));
        // Visibility is set once from the list at bind time and does not change if the list
        // changes later.
        emptyView.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
