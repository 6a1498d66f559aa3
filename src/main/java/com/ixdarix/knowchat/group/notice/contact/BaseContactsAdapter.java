/*
 * List adapter for contact rows. convert fills each row with the nickname, a circle-cropped avatar
 * loaded with Glide, and an action label chosen from the list type and the relation. It also
 * registers the action view as a child click target, so the screen that owns the list handles the
 * tap.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.utils.ImageTransforms;

/**
 * 通讯录列表项：头像、昵称与关注按钮。type 1 关注、2 粉丝、3 好友；
 * 按钮在粉丝列表中按关系显示“回关”或“已关注”，其余列表为“取消关注”
 */
public class BaseContactsAdapter extends BaseQuickAdapter<ContactPerson, BaseViewHolder> {

    /**
     * Set once in the constructor and applied to every row.
     */
    private final int type;

    public BaseContactsAdapter(int type) {
        super(R.layout.holder_contact_person);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactPerson person) {
        holder.setText(R.id.tv_contacts_nickname, person.nickName);
        ImageView avatar = holder.getView(R.id.iv_contacts_avatar);
        Glide.with(avatar.getContext()).load(person.iconImage).apply(ImageTransforms.circleCrop()).into(avatar);
        TextView actionView = holder.getView(R.id.tv_contacts_action);
        // Outside the fans list this is always true. In the fans list, a relation of "Friend" or
        // "Attention" gives "followed", and any other value, null included, gives "follow back".
        boolean following = type != 2 || "Friend".equals(person.relationType) || "Attention".equals(person.relationType);
        if (type == 2) {
            actionView.setText(following ? R.string.kc_contacts_followed : R.string.kc_contacts_follow_back);
        } else {
            actionView.setText(R.string.kc_contacts_unfollow);
        }
        // Clears all four compound drawables, so the label shows text only.
        actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Taps reach the adapter's child click listener with this view's id.
        holder.addOnClickListener(R.id.tv_contacts_action);
    }
}
