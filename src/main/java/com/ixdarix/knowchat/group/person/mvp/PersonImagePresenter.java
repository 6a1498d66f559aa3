/*
 * Sends follow and unfollow requests for the personal image page and maps each reply onto the
 * attention button's state. Each method first marks the button busy through the view, then posts
 * the request XML. On a network error or a rejected reply it restores the button; on acceptance it
 * passes the parsed pack on. Follow uses disableAttention and enableAttention, while unfollow uses
 * lockAttention and unlockAttention.
 */
package com.ixdarix.knowchat.group.person.mvp;

import com.android.volley.Request;
import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.network.onpack.MemberAttentionDecreaseOnPack;
import com.ixdarix.knowchat.network.onpack.MemberAttentionIncreaseOnPack;
import com.ixdarix.knowchat.network.ApiUrls;
import com.ixdarix.knowchat.network.topack.MemberAttentionDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 个人形象页：关注与取消关注。应答回到页面前先确认页面还在
 */
public class PersonImagePresenter extends BasePresenter<PersonImageContract.PersonImageView> {

    public PersonImagePresenter(PersonImageContract.PersonImageView view) {
        super(view);
    }

    /**
     * view must be non-null when this is called, because disableAttention runs before the request
     * without a check.
     */
    public void follow(String memberId, String myMemberId) {
        MemberAttentionIncreaseOnPack onPack = new MemberAttentionIncreaseOnPack();
        // The caller's own ID goes in MemberID and the member being followed goes in BeMemberID.
        onPack.setMemberID(myMemberId);
        onPack.setBeMemberID(memberId);
        view.disableAttention();
        HttpRequest request = new HttpRequest(Request.Method.POST, onPack.getMemberAttentionIncreaseUrl(), response -> {
            MemberAttentionIncreaseToPack toPack = MemberAttentionIncreaseToPack.parse(response);
            if (view == null) {
                return;
            }
            // An unparseable reply, or one without ReturnFlag, only re-enables the button and
            // shows no toast.
            if (toPack == null || toPack.returnFlag == null) {
                view.enableAttention();
            } else if (!toPack.success() && !"#FAILURE#$OverCount$".equals(toPack.returnFlag)
                    && !"#FAILURE#$Goto_SVip$".equals(toPack.returnFlag)) {
                // The two flagged failures open their dialogs in onAttentionIncreased.
                view.enableAttention();
                view.showToast(StringUtils.formatText(toPack.returnText));
            } else {
                // This branch is reached on success or on either of the two listed failure flags.
                // In these cases the presenter leaves the button disabled, and
                // onAttentionIncreased decides what happens next.
                view.onAttentionIncreased(toPack);
            }
        }, error -> {
            if (view != null) {
                view.enableAttention();
            }
        });
        request.setRequestXml(onPack.getXml());
        addRequest(request);
    }

    public void unfollow(String memberId, String myMemberId) {
        MemberAttentionDecreaseOnPack onPack = new MemberAttentionDecreaseOnPack();
        onPack.setMemberID(myMemberId);
        onPack.setBeMemberID(memberId);
        // As in follow, view must be non-null here, because lockAttention runs unchecked.
        view.lockAttention();
        HttpRequest request = new HttpRequest(Request.Method.POST, ApiUrls.getUrl("MemberAttentionDecrease"), response -> {
            MemberAttentionDecreaseToPack toPack = MemberAttentionDecreaseToPack.parse(response);
            if (view == null) {
                return;
            }
            // Only a parsed, successful pack counts. A null pack unlocks the button without a
            // toast, and any other failure unlocks it and shows returnText.
            if (toPack != null && toPack.success()) {
                view.onAttentionDecreased(toPack);
            } else {
                view.unlockAttention();
                if (toPack != null) {
                    view.showToast(StringUtils.formatText(toPack.returnText));
                }
            }
        }, error -> {
            if (view != null) {
                view.unlockAttention();
            }
        });
        request.setRequestXml(onPack.getXml());
        addRequest(request);
    }
}
