/*
 * Sends the personal home page's server requests as XML POSTs and routes each parsed reply to the
 * view. Every request goes through post, which attaches the XML, queues it with addRequest and, on
 * a network error, only hides the loading view. Each reply handler parses first and returns early
 * when the view is null or parsing failed. Otherwise it calls the view's success callback or shows
 * the server's returnText as a toast. loadDynamicList, which DynamicPresenter requires, reloads by
 * running the home info query again.
 */
package com.ixdarix.knowchat.group.person.mvp;

import com.ixdarix.knowchat.entity.XmlFields;

import com.android.volley.Request;
import com.ixdarix.knowchat.group.person.presenter.DynamicPresenter;
import com.ixdarix.knowchat.network.ApiUrls;
import com.ixdarix.knowchat.network.ResponseConverter;
import com.ixdarix.knowchat.network.onpack.MemberVisitorIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.OfferCallVerifyOnPack;
import com.ixdarix.knowchat.network.onpack.PersonHomeInfoQueryOnPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.network.topack.MemberBlacklistDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberBlacklistIncreaseToPack;
import com.ixdarix.knowchat.network.topack.PackFields;
import com.ixdarix.knowchat.network.topack.PersonHomeInfoQueryToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.Map;

/**
 * 个人主页：主页资料、访客记录、拨打校验、黑名单。应答回到页面前先确认页面还在
 */
public class PersonHomePresenter extends DynamicPresenter<PersonHomeContract.PersonHomeView> {

    public PersonHomePresenter(PersonHomeContract.PersonHomeView view) {
        super(view);
    }

    /**
     * This is the shared sender. The listener handles only successful responses; failed requests
     * never reach it and only hide the loading view when a view is present.
     */
    private void post(String url, String xml, com.android.volley.Response.Listener<String> listener) {
        HttpRequest request = new HttpRequest(Request.Method.POST, url, listener, error -> {
            if (view != null) {
                view.hideLoading();
            }
        });
        request.setRequestXml(xml);
        addRequest(request);
    }

    /** 记一次访问，应答不处理 */
    public void addVisitor(MemberVisitorIncreaseOnPack onPack) {
        // The empty listener discards the reply, but a failure still hides loading through post.
        post(onPack.getMemberVisitorIncreaseUrl(), onPack.getXml(), response -> {
        });
    }

    /**
     * memberId is the profile being viewed and myMemberId is the viewer; they are set as MemberID
     * and MyMemberID on the request pack.
     */
    public void queryPersonHomeInfo(String memberId, String myMemberId) {
        PersonHomeInfoQueryOnPack onPack = new PersonHomeInfoQueryOnPack();
        onPack.setMemberID(memberId);
        onPack.setMyMemberID(myMemberId);
        post(onPack.getPersonHomeInfoQueryUrl(), onPack.getXml(), response -> {
            // The reply is parsed before the view check, and a null pack from an unparseable reply
            // ends the handler silently.
            PersonHomeInfoQueryToPack toPack = PersonHomeInfoQueryToPack.parse(response);
            if (view == null || toPack == null) {
                return;
            }
            if (toPack.success()) {
                view.onPersonHomeInfoLoaded(toPack);
            } else {
                view.showToast(StringUtils.formatText(toPack.returnText));
            }
        });
    }

    @Override
    public void loadDynamicList(String memberId, String myMemberId) {
        // Reloading a member's dynamics here means fetching the whole home info again.
        queryPersonHomeInfo(memberId, myMemberId);
    }

    /** 拨打前校验；通过时应答给出线路（NIM 等）与价格 */
    public void verifyOfferCall(final OfferCallVerifyOnPack onPack) {
        // The same response is read twice: once into raw fields for ChatType, Channel and the
        // prices, and once into a BasicToPack for the success flag. If either read fails, the
        // reply is dropped.
        post(onPack.getOfferCallVerifyUrl(), onPack.getXml(), response -> {
            Map<String, String> fields = XmlFields.read(response);
            BasicToPack pack = BasicToPack.parse(response);
            if (view == null || fields == null || pack == null) {
                return;
            }
            // A missing ChatType or Channel becomes an empty string, so both view callbacks get
            // non-null values.
            String callType = StringUtils.emptyIfNull(fields.get("ChatType"));
            String channel = StringUtils.emptyIfNull(fields.get("Channel"));
            if (pack.success()) {
                // FirstPrice and SecondPrice are passed on unchecked and may be null.
                view.onCallPermitted(callType, channel, fields.get("FirstPrice"), fields.get("SecondPrice"));
            } else {
                // ResponseConverter turns the failed pack into the NetworkError that the view
                // expects.
                view.onCallFailure(ResponseConverter.convert(pack), callType, channel);
            }
        });
    }

    public void addToBlacklist(String memberId, String myMemberId) {
        // The URL is looked up in ApiUrls by name, and the body comes from blacklistXml rather
        // than from a request pack.
        post(ApiUrls.getUrl("MemberBlacklistIncrease"), blacklistXml("MemberBlacklistIncreaseOnPack", memberId, myMemberId), response -> {
            MemberBlacklistIncreaseToPack toPack = MemberBlacklistIncreaseToPack.parse(response);
            if (view == null || toPack == null) {
                return;
            }
            if (toPack.success()) {
                view.onBlacklistAdded(toPack);
            } else {
                view.showToast(StringUtils.formatText(toPack.returnText));
            }
        });
    }

    public void removeFromBlacklist(String memberId, String myMemberId) {
        // The body matches the one for adding; only the root element and the URL name differ.
        post(ApiUrls.getUrl("MemberBlacklistDecrease"), blacklistXml("MemberBlacklistDecreaseOnPack", memberId, myMemberId), response -> {
            MemberBlacklistDecreaseToPack toPack = MemberBlacklistDecreaseToPack.parse(response);
            if (view == null || toPack == null) {
                return;
            }
            if (toPack.success()) {
                view.onBlacklistRemoved(toPack);
            } else {
                view.showToast(StringUtils.formatText(toPack.returnText));
            }
        });
    }

    /**
     * Builds the blacklist body with the caller's own ID as MemberID and the target as BeMemberID.
     * For example, blacklistXml("R", "b", "a") gives
     * <R><MemberID>a</MemberID><BeMemberID>b</BeMemberID></R> after the XML declaration.
     */
    private static String blacklistXml(String root, String memberId, String myMemberId) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><" + root + "><MemberID>" + myMemberId
                + "</MemberID><BeMemberID>" + memberId + "</BeMemberID></" + root + ">";
    }
}
