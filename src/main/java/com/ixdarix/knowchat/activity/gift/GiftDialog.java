/*
 * A gift picker dialog that shows the gifts cached in GiftManager, loading them first when the
 * cache is empty, and highlights one selected cell. Send hands the selection to the listener from
 * setOnSendListener, if one is set. Otherwise it sends the gift through NoticeSender to the member
 * and source from the newInstance arguments, then dismisses itself.
 */
package com.ixdarix.knowchat.activity.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 礼物面板：列出礼物，选中后「赠送」。私信页设置 GiftSelectListener 自行发送；
 * 由 newInstance 打开时（个人主页）按给定对象与来源直接赠送
 */
public class GiftDialog extends DialogFragment {

    /** 选中礼物并点击赠送 */
    public interface GiftSelectListener {
        void onGiftSelected(Gift item);
    }

    private GiftSelectListener listener;
    private Gift selected;
    private LinearLayout listView;

    public static GiftDialog newInstance(boolean fromCall, String memberId, String nickName, String iconImage,
                                         String sourceType, String sourceId) {
        GiftDialog dialog = new GiftDialog();
        Bundle args = new Bundle();
        args.putBoolean("fromCall", fromCall);
        args.putString("memberID", memberId);
        args.putString("nickName", nickName);
        args.putString("iconImage", iconImage);
        args.putString("sourceType", sourceType);
        args.putString("sourceID", sourceId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSendListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    /** 允许在保存状态之后显示 */
    public void showLoss(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added after state is saved without throwing.
        // The cost is that the addition may be lost on restore.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift, container, false);
        listView = view.findViewById(R.id.ll_gift_list);
        view.findViewById(R.id.tv_gift_send).setOnClickListener(v -> send());
        if (GiftManager.getInstance().getGiftMap().isEmpty()) {
            // The list is drawn from the load callback, which runs only on a successful reply, so
            // a failed load leaves the panel empty.
            GiftManager.getInstance().load(this::showGifts);
        } else {
            showGifts();
        }
        return view;
    }

    private void showGifts() {
        if (listView == null) {
            return;
        }
        listView.removeAllViews();
        for (Gift gift : GiftManager.getInstance().getGiftMap().values()) {
            TextView cell = (TextView) LayoutInflater.from(listView.getContext())
                    .inflate(R.layout.item_gift_cell, listView, false);
            cell.setText(gift.name + "\n" + gift.price + "知币");
            // The tapped gift goes into selected, and every cell's selected state is reset so only
            // the tapped cell is highlighted.
            cell.setOnClickListener(v -> {
                selected = gift;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    listView.getChildAt(i).setSelected(listView.getChildAt(i) == v);
                }
            });
            listView.addView(cell);
        }
    }

    private void send() {
        if (selected == null) {
            ToastUtils.show(requireContext(), "请先选择礼物");
            return;
        }
        if (listener != null) {
            listener.onGiftSelected(selected);
            // With a listener set, the dialog neither sends nor dismisses by itself, and closing
            // it is left to the listener.
            return;
        }
        // requireArguments throws if the dialog was built without newInstance, so this direct send
        // path depends on those arguments.
        Bundle args = requireArguments();
        new NoticeSender(args.getString("memberID"), args.getString("nickName"), args.getString("iconImage"))
                .sendGift(selected, args.getString("sourceType"), args.getString("sourceID"));
        dismissAllowingStateLoss();
    }
}
