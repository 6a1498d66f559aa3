/*
 * Sends private chat notices to one peer and tracks their status in the local notice database.
 * Each public send method builds a Notice with its NoticeDetail and NoticeItem and saves them
 * locally with status "sending". It then takes one of three paths: a server request queued on
 * RequestManager (resend verification, gift transfer, plain send or say-hello), a media upload
 * through MediaClipUtils for images, locations and audio, or direct delivery as a NIM custom P2P
 * message. The request and upload callbacks receive this sender. The package-level apply*,
 * deliver*, updateSendStatus and record* methods turn a server response into a NIM delivery or a
 * stored status. Resends dispatch on the body type and reuse the same paths with isResend set to
 * true.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Request;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nim.msg.CustomAttachment;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.ClipTask;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarming;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyImage;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonAudio;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonImage;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonLocation;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonNoticeCall;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonText;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.network.onpack.notice.NIMNoticeSendOnPack;
import com.ixdarix.knowchat.network.onpack.notice.NoticeResendVerifyNewOnPack;
import com.ixdarix.knowchat.network.onpack.notice.NoticeSendSayHelloOnPack;
import com.ixdarix.knowchat.network.onpack.notice.TransmittingGiftNewOnPack;
import com.ixdarix.knowchat.network.topack.notice.NIMNoticeSendToPack;
import com.ixdarix.knowchat.network.topack.notice.NoticeResendVerifyNewToPack;
import com.ixdarix.knowchat.network.topack.notice.NoticeSendSayHelloToPack;
import com.ixdarix.knowchat.network.topack.notice.TransmittingGiftNewToPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 私信发送的封装类。
 */
public class NoticeSender {

    /**
     * Progress and result hooks for a send. SimpleSendListener below gives empty defaults, so
     * callers can override only the hooks they need.
     */
    public interface SendListener {
        void onStart();
        void onStatus(String message);
        void onSent(String action, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem);
        void onResult(String status, String toast);
        void onFinish();
        void onWarning(String message);
        void onNotify(String sendStatus, String noticeID);
    }

    /**
     * Package-private, so classes in this package, such as the callbacks built here with this
     * sender, can read it. It stays null until setListener is called.
     */
    SendListener listener;
    /**
     * IDs of notices whose first send failed, for example when the image or audio file is missing.
     * recordChatEntry and recordChatEntryUnfiltered report a resend only if its ID is in this
     * list. Entries are added but never removed here, so the list grows for the life of this
     * sender.
     */
    List<String> failedNoticeIds = new ArrayList<>();
    /**
     * Obtained once from the application context when the sender is constructed. save is called on
     * it right after each notice is built, and again for illegal results.
     */
    NoticeDbHelper noticeDb = NoticeDbHelper.getInstance(MyApplication.getInstance());
    /**
     * Read once at construction. Every notice built by this sender uses this sender ID, even if
     * the logged-in member changes later. The push open-URL in the deliver methods reads
     * UserManager.getMemberId() again at send time instead.
     */
    private String selfMemberId = UserManager.getMemberId();
    private String peerMemberId;
    private String nickName;
    private String iconUrl;

    /**
     * peerId becomes the recipient of every notice built by the send* methods except
     * sendGreenWarming. nickName and iconUrl label the NoticeItem rows saved locally.
     */
    public NoticeSender(String peerId, String nickName, String iconUrl) {
        peerMemberId = peerId;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
    }

    public void setListener(SendListener l) {
        listener = l;
    }

    /**
     * Sends an already-built NoticeDetail, setting its status to "sending" before the Notice and
     * NoticeItem are derived from it. A text body whose needServerVerify is false is the only case
     * that skips the server and goes straight to NIM. That call passes an empty isPush, so no push
     * config is set on the message.
     */
    public void send(NoticeDetail noticeDetail) {
        noticeDetail.status = "sending";
        Notice notice = new Notice(noticeDetail);
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        if (noticeDetail.body instanceof NoticeBodyPersonText) {
            NoticeBodyPersonText personText = (NoticeBodyPersonText) noticeDetail.body;
            // Clears any illegal-field marker left from an earlier attempt, so the saved copy and
            // the new send start clean.
            personText.containsIllegalField = "";
            // Saved before either branch, so the row exists with status "sending" before any
            // network result can update it.
            noticeDb.save(noticeDetail, noticeItem);
            if (personText.needServerVerify) {
                // 需要服务端审核的文本走重发审核请求
                requestResendVerify(notice, noticeDetail, noticeItem);
            }
            // 否则直接通过云信发送
            else {
                deliverMessageWithPush(notice, noticeDetail, noticeItem, "");
            }
        } else {
            // 非文本消息一律走重发审核请求
            noticeDb.save(noticeDetail, noticeItem);
            // Non-text bodies (audio, image and others) always go through resend verification,
            // whatever their flags.
            requestResendVerify(notice, noticeDetail, noticeItem);
        }
    }

    /**
     * 向系统提交再加工内容进行重发审核
     */
    private void requestResendVerify(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // The request data is built from the detail itself. The callback keeps the detail, item
        // and notice so the response can be applied to the same objects that were saved.
        NoticeResendVerifyNewOnPack onPack = new NoticeResendVerifyNewOnPack(noticeDetail);
        RequestBuilder requestBuilder = new RequestBuilder();
        // RequestBuilder pairs the request data with the typed response class and the request
        // code. The callback receives this sender, so it can reach the package-level apply and
        // update methods.
        Request<NoticeResendVerifyNewToPack> request
                = requestBuilder.build(onPack, new ResendVerifyCallback(this, NoticeResendVerifyNewToPack.class, onPack.getRequestCode(), noticeDetail, noticeItem, notice));
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * 赠送礼物向系统提交再加工赠送请求
     */
    private void requestGiftTransmit(boolean isResend, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // Used both for first gift sends and for gift resends. isResend is carried into the
        // callback so failure and statistics handling can tell the two apart.
        TransmittingGiftNewOnPack requestData;
        // 礼物发送请求
        requestData = new TransmittingGiftNewOnPack(notice);
        RequestBuilder volleyRequestBuilder = new RequestBuilder();
        Request<TransmittingGiftNewToPack> request = volleyRequestBuilder
                .build(requestData, new GiftTransmitCallback(this, TransmittingGiftNewToPack.class, requestData.getRequestCode(), noticeDetail, notice, noticeItem, isResend));
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Server-side send of a notice that was already saved. ND and NI are the detail and item rows
     * to update, and needToast is handed to the callback together with the request data.
     * EventTracker.endNoticeSend is called before the request is queued, so it runs even if the
     * request later fails.
     */
    public void sendNotice(final boolean isResend, final Notice notice, final NoticeDetail ND, final NoticeItem NI, final boolean needToast) {
        EventTracker.endNoticeSend();
        NIMNoticeSendOnPack onPack = new NIMNoticeSendOnPack(notice);
        RequestBuilder volleyRequestBuilder = new RequestBuilder();
        Request<NIMNoticeSendToPack> request = volleyRequestBuilder
                .build(onPack, new NoticeSendRequest(this, NIMNoticeSendToPack.class, onPack.getRequestCode(), onPack, ND, isResend, notice, needToast, NI));
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Maps freeType to a label recorded through UserManager: "0", "1" and "2" each map to a fixed
     * label. Null, empty or any other value records nothing. For example, "1" records the
     * new-customer free-notice label and "3" is ignored.
     */
    final void showTypeToast(String freeType) {
        if (StringUtils.isNotEmpty(freeType)) {
            if ("0".equals(freeType)) {
                UserManager.recordFreeType("流星");
            } else if ("1".equals(freeType)) {
                UserManager.recordFreeType("新客免费私信");
            } else if ("2".equals(freeType)) {
                UserManager.recordFreeType("免费");
            }
        }
    }

    /**
     * Picks the statistics call by send mode. A pre-text send is reported through recordChatEntry
     * with the ordinary-notice label, and anything else through recordChatEntryUnfiltered with the
     * one-tap-greeting label. Both pass notice.picker as the sender ID argument.
     */
    final void dispatchSendMode(boolean isResend, Notice notice, boolean isPreText, boolean consumeChat, String consumeType) {
        if (isPreText) {
            recordChatEntry(isResend, notice.noticeID, notice.noticeType, "普通私信", notice.picker, consumeChat, consumeType);
        } else {
            recordChatEntryUnfiltered(isResend, notice.noticeID, notice.noticeType, "一键招呼", notice.picker, consumeChat, consumeType);
        }
    }

    // -----------------------------------------------------------------
    // sendSayHello
    // -----------------------------------------------------------------
    public void sendSayHello(boolean isResend, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // Say-hello request for a notice that is already saved. sendText is the entry point that
        // builds and saves it before calling this.
        NoticeSendSayHelloOnPack requestData;
        // A. 一键招呼发送
        requestData = new NoticeSendSayHelloOnPack(notice);
        // The request data is marked with operation "Yes" before it is built into a request.
        requestData.setOperation("Yes");
        RequestBuilder volleyRequestBuilder = new RequestBuilder();
        Request<NoticeSendSayHelloToPack> request = volleyRequestBuilder.build(requestData,
                new NoticeSayHelloRequest(this, NoticeSendSayHelloToPack.class, requestData.getRequestCode(), noticeDetail, notice, noticeItem, isResend));
        RequestManager.getInstance().addRequest(request);
    }

    // -----------------------------------------------------------------
    // sendTextWithVerify
    // -----------------------------------------------------------------
    public void sendTextWithVerify(NoticeBodyPersonText noticeBodyPersonText, boolean needToast) {
        // Builds a new text notice to the peer, marks it valid, and saves detail and item before
        // sending so the row exists while the request is in flight.
        Notice notice = new Notice(selfMemberId, peerMemberId, noticeBodyPersonText);
        notice.isValid = "Yes";
        NoticeDetail NoticeDetail = new NoticeDetail(notice, "sending");
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        noticeDb.save(NoticeDetail, noticeItem);
        // Unlike send(NoticeDetail), a text that needs verification goes to the plain server send
        // (sendNotice with isResend false) rather than the resend-verification request.
        if (noticeBodyPersonText.needServerVerify) {
            /**
             * A.1 需要服务端审核时先提交发送请求
             */
            sendNotice(false, notice, NoticeDetail, noticeItem, needToast);
        } else {
            /**
             * A.2 否则直接通过云信发送
             */
            notice.noticeBody = noticeBodyPersonText.getXml();
            // noticeBody must hold the serialized XML before delivery, because the NIM attachment
            // is built from notice.toString(). On the server path the body comes from the response
            // instead.
            deliverMessageWithPush(notice, NoticeDetail, noticeItem, "");
        }
    }

    // -----------------------------------------------------------------
    // sendNoticeCall
    // -----------------------------------------------------------------
    public void sendNoticeCall(NoticeBodyPersonNoticeCall noticeCall) {
        // Notice-call messages are the only ones here built with isValid "No". They always use the
        // server send with the toast flag set, and resendNotice has no branch for this body type.
        Notice notice = new Notice(selfMemberId, peerMemberId, noticeCall);
        notice.isValid = "No";
        NoticeDetail NoticeDetail = new NoticeDetail(notice, "sending");
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        noticeDb.save(NoticeDetail, noticeItem);
        sendNotice(false, notice, NoticeDetail, noticeItem, true);
    }

    // -----------------------------------------------------------------
    // sendAudio
    // -----------------------------------------------------------------
    public void sendAudio(NoticeBodyPersonAudio noticeBodyPersonAudio) {
        // Audio is saved first and then handed to prepareAudio. If the recording file is missing,
        // that step marks the saved row "failure" instead of uploading.
        Notice notice = new Notice(selfMemberId, peerMemberId, noticeBodyPersonAudio);
        notice.isValid = "Yes";
        NoticeDetail NoticeDetail = new NoticeDetail(notice, "sending");
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        noticeDb.save(NoticeDetail, noticeItem);
        prepareAudio(false, notice, NoticeDetail, noticeItem);
    }

    // -----------------------------------------------------------------
    // sendImageFile
    // -----------------------------------------------------------------
    public void sendImageFile(String uriString) {
        // A null or empty path and a path to a missing file both end in the same "image file
        // error" toast. No notice is built or saved in either case.
        if (!StringUtils.isEmpty(uriString)) {
            File imageFile = new File(uriString);
            if (imageFile.exists()) {
                sendImageMessage(uriString);
            } else {
                ToastUtils.show(MyApplication.getInstance(), "图片文件异常");
            }
        } else {
            ToastUtils.show(MyApplication.getInstance(), "图片文件异常");
        }
    }

    private void sendImageMessage(String imagePath) {
        // The same path is passed twice to the image body constructor, once for each of its two
        // image arguments.
        NoticeBodyPersonImage noticeBodyPersonImage = new NoticeBodyPersonImage(imagePath, imagePath);
        Notice notice = new Notice(selfMemberId, peerMemberId, noticeBodyPersonImage);
        notice.isValid = "Yes";
        NoticeDetail NoticeDetail = new NoticeDetail(notice, "sending");
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        noticeDb.save(NoticeDetail, noticeItem);
        prepareImage(false, notice, NoticeDetail, noticeItem);
    }

    // -----------------------------------------------------------------
    // sendImage (from NoticeBodyImage)
    // -----------------------------------------------------------------
    public void sendImage(NoticeBodyImage noticeBodyImage) {
        // Same as sendImageMessage but with a caller-built image body. prepareImage reads
        // normalSmallImageUrl and normalBigImageUrl from it, so both must be set to local paths.
        Notice notice = new Notice(selfMemberId, peerMemberId, noticeBodyImage);
        notice.isValid = "Yes";
        NoticeDetail NoticeDetail = new NoticeDetail(notice, "sending");
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        noticeDb.save(NoticeDetail, noticeItem);
        prepareImage(false, notice, NoticeDetail, noticeItem);
    }

    // -----------------------------------------------------------------
    // sendGift
    // -----------------------------------------------------------------
    public void sendGift(Gift gift, String peerNickName, String peerIconUrl) {
        // The gift body carries the peerNickName and peerIconUrl passed in here. The saved
        // NoticeItem uses the nickName and iconUrl given to the constructor. isValid is left at
        // whatever the Notice constructor sets, unlike the other media sends.
        NoticeBodyGiftNotice noticeBodyGiftNotice = new NoticeBodyGiftNotice(gift, peerNickName, peerIconUrl);
        Notice notice = new Notice(selfMemberId, peerMemberId, noticeBodyGiftNotice);
        NoticeDetail NoticeDetail = new NoticeDetail(notice, "sending");
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        noticeDb.save(NoticeDetail, noticeItem);
        requestGiftTransmit(false, notice, NoticeDetail, noticeItem);
    }

    // -----------------------------------------------------------------
    // sendText (from NoticeBodyPersonText)
    // -----------------------------------------------------------------
    public void sendText(NoticeBodyPersonText noticeBodyPersonText) {
        // Despite the plain name, this path always uses the say-hello request rather than
        // sendNotice or direct NIM delivery.
        Notice notice = new Notice(selfMemberId, peerMemberId, noticeBodyPersonText);
        notice.isValid = "Yes";
        NoticeDetail NoticeDetail = new NoticeDetail(notice, "sending");
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        noticeDb.save(NoticeDetail, noticeItem);
        sendSayHello(false, notice, NoticeDetail, noticeItem);
    }

    // -----------------------------------------------------------------
    // sendGreenWarming
    // -----------------------------------------------------------------
    public void sendGreenWarming(GreenWarming greenWarming) {
        // Addressed to greenWarming.getPersonID() rather than the peer, and never saved to the
        // local database. The serialized XML is set as the body before the attachment is built
        // from notice.toString().
        Notice notice = new Notice(selfMemberId, greenWarming.getPersonID(), greenWarming);
        notice.noticeBody = greenWarming.getXml();
        CustomAttachment customAttachment = new CustomAttachment(notice.toString());
        IMMessage imMessage = MessageBuilder.createCustomMessage(greenWarming.getPersonID() + "", SessionTypeEnum.P2P, customAttachment);
        CustomMessageConfig config = new CustomMessageConfig();
        // Push is always disabled for this message. setCallback(null) attaches no status callback,
        // so nothing here learns whether delivery succeeded.
        config.enablePush = false;
        imMessage.setConfig(config);
        NIMSDK.getMsgService().sendMessage(imMessage, false).setCallback(null);
    }

    /** 通话中的违规提醒（通话页以 send 调用） */
    public void send(GreenWarming greenWarming) {
        // Overload that delegates to sendGreenWarming, so callers holding a GreenWarming can use
        // the same send name as for a NoticeDetail.
        sendGreenWarming(greenWarming);
    }

    // -----------------------------------------------------------------
    // sendLocation
    // -----------------------------------------------------------------
    public void sendLocation(NoticeBodyPersonLocation noticeBodyPersonLocation) {
        Notice notice = new Notice(selfMemberId, peerMemberId, noticeBodyPersonLocation);
        notice.isValid = "Yes";
        NoticeDetail NoticeDetail = new NoticeDetail(notice, "sending");
        NoticeItem noticeItem = new NoticeItem(MyApplication.getInstance(), notice, iconUrl, nickName);
        noticeDb.save(NoticeDetail, noticeItem);
        prepareLocationImage(false, notice, NoticeDetail, noticeItem);
    }

    // -----------------------------------------------------------------
    // resendNotice (dispatch by type)
    // -----------------------------------------------------------------
    final void resendNotice(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // Dispatches on the runtime body type, checked in order. Any other type, including a
        // notice-call body or a null body, matches no branch and nothing is sent or updated.
        if (notice.noticeBodyObj instanceof NoticeBodyPersonText) {
            resendText(notice, noticeDetail, noticeItem);
        } else if (notice.noticeBodyObj instanceof NoticeBodyPersonAudio) {
            resendAudio(notice, noticeDetail, noticeItem);
        } else if (notice.noticeBodyObj instanceof NoticeBodyImage) {
            resendImage(notice, noticeDetail, noticeItem);
        } else if (notice.noticeBodyObj instanceof NoticeBodyGiftNotice) {
            resendGift(notice, noticeDetail, noticeItem);
        } else if (notice.noticeBodyObj instanceof NoticeBodyPersonLocation) {
            resendLocation(notice, noticeDetail, noticeItem);
        }
    }

    private void resendText(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // Text resends always go through the server send with isResend true and the toast enabled,
        // whatever needServerVerify was on the first attempt.
        notice.isValid = "Yes";
        sendNotice(true, notice, noticeDetail, noticeItem, true);
    }

    private void resendAudio(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // isValid is forced to "Yes" on every resend except gifts, whatever value the stored
        // notice carried.
        notice.isValid = "Yes";
        prepareAudio(true, notice, noticeDetail, noticeItem);
    }

    private void resendImage(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        notice.isValid = "Yes";
        prepareImage(true, notice, noticeDetail, noticeItem);
    }

    /**
     * Gift resends leave isValid unchanged and repeat the gift transfer request with isResend
     * true.
     */
    private void resendGift(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        requestGiftTransmit(true, notice, noticeDetail, noticeItem);
    }

    private void resendLocation(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        notice.isValid = "Yes";
        prepareLocationImage(true, notice, noticeDetail, noticeItem);
    }

    // 重发时只对首次发送失败的通知上报
    final void recordChatEntry(boolean isResend, String noticeID, String noticeType, String targetModel, String senderID, boolean consumeChat, String consumeType) {
        // A first send is always reported. A resend is reported only when its ID was recorded as a
        // first-send failure. Example: a notice whose audio file was missing on the first try is
        // in failedNoticeIds, so a successful resend counts once, while resending a notice that
        // never failed here reports nothing.
        if (isResend) {
            if (failedNoticeIds.contains(noticeID)) {
                EventTracker.trackSendMessage(noticeType, senderID, consumeChat, consumeType);
            }
        } else {
            EventTracker.trackSendMessage(noticeType, senderID, consumeChat, consumeType);
        }
    }

    /**
     * Same filtering rule as recordChatEntry, but it reports through
     * EventTracker.requestBrowseFreeNotice, which takes no notice type.
     */
    private void recordChatEntryUnfiltered(boolean isResend, String noticeID, String noticeType, String targetModel, String senderID, boolean consumeChat, String consumeType) {
        if (isResend) {
            if (failedNoticeIds.contains(noticeID)) {
                EventTracker.requestBrowseFreeNotice(senderID, consumeChat, consumeType);
            }
        } else {
            EventTracker.requestBrowseFreeNotice(senderID, consumeChat, consumeType);
        }
    }

    // -----------------------------------------------------------------
    // updateSendStatus
    // -----------------------------------------------------------------
    public void updateSendStatus(String status, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // Before saving, the item's content is refreshed from the detail's lastContent and the
        // same status string is written to both the detail and the item. Callers here pass
        // "failure" or "illegal".
        noticeItem.content = noticeDetail.lastContent;
        noticeDetail.status = status;
        noticeItem.status = status;
        NoticeDbHelper.getInstance(MyApplication.getInstance()).save(noticeDetail, noticeItem);
    }

    final void applySendResult(NIMNoticeSendToPack responsePack, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // Applies an accepted server send. The server's time, credit and body replace the local
        // values, so the NIM message carries the server's version of the body, and its isPush
        // value decides the push config.
        String sendTime = responsePack.getNoticeTime();
        String credit = responsePack.getCredit();
        String noticeBody = responsePack.getNoticeBody();
        notice.noticeTime = sendTime;
        notice.credit = credit;
        notice.noticeBody = noticeBody;
        deliverMessageWithPush(notice, noticeDetail, noticeItem, responsePack.getIsPush());
    }

    /**
     * Applies a send the server accepted with reservations. Time and credit are updated, and for
     * the known types the response's rmdContent and beRmdContent are copied into the body and the
     * XML is rebuilt from it. Any other type takes the server body as is. Delivery then goes
     * through deliverMessage with the "suspected" attribute.
     */
    final void applyResendResult(NIMNoticeSendToPack responsePack, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        String sendTime = responsePack.getNoticeTime();
        String credit = responsePack.getCredit();
        notice.noticeTime = sendTime;
        notice.credit = credit;
        if ("#PER#$PersonText$".equals(noticeDetail.noticeType)) {
            // The cast assumes noticeDetail.body matches noticeType. A mismatched body throws
            // ClassCastException here before anything is sent.
            NoticeBodyPersonText tempBody = (NoticeBodyPersonText) noticeDetail.body;
            tempBody.rmdContent = responsePack.getRmdContent();
            tempBody.beRmdContent = responsePack.getBeRmdContent();
            // Detail and notice end up sharing the same body object, and the XML is rebuilt from
            // it, so the saved row and the sent message carry the same remarks.
            noticeDetail.body = tempBody;
            notice.noticeBodyObj = tempBody;
            notice.noticeBody = notice.getNoticeBodyXml();
        } else if ("#PER#$PersonAudio$".equals(noticeDetail.noticeType)) {
            NoticeBodyPersonAudio tempBody = (NoticeBodyPersonAudio) noticeDetail.body;
            tempBody.rmdContent = responsePack.getRmdContent();
            tempBody.beRmdContent = responsePack.getBeRmdContent();
            noticeDetail.body = tempBody;
            notice.noticeBodyObj = tempBody;
            notice.noticeBody = notice.getNoticeBodyXml();
        } else if ("#PER#$PersonImage$".equals(noticeDetail.noticeType)
                || "#CCN#$ConsumeCallImage$".equals(noticeDetail.noticeType)
                || "#PCN#$ProvideCallImage$".equals(noticeDetail.noticeType)) {
            NoticeBodyImage tempBody = (NoticeBodyImage) noticeDetail.body;
            tempBody.rmdContent = responsePack.getRmdContent();
            tempBody.beRmdContent = responsePack.getBeRmdContent();
            noticeDetail.body = tempBody;
            notice.noticeBodyObj = tempBody;
            notice.noticeBody = notice.getNoticeBodyXml();
        } else if ("#PNC#$PersonNoticeCall$".equals(noticeDetail.noticeType)) {
            NoticeBodyPersonNoticeCall tempBody = (NoticeBodyPersonNoticeCall) noticeDetail.body;
            tempBody.rmdContent = responsePack.getRmdContent();
            tempBody.beRmdContent = responsePack.getBeRmdContent();
            noticeDetail.body = tempBody;
            notice.noticeBodyObj = tempBody;
            notice.noticeBody = notice.getNoticeBodyXml();
        } else {
            // For types with no branch above, the server's body string is used without any remark
            // fields merged in.
            notice.noticeBody = responsePack.getNoticeBody();
        }
        deliverMessage(notice, noticeDetail, noticeItem, responsePack.getIsPush(), "suspected");
    }

    /**
     * Applies a rejection. Only the rmdContent remark is copied into the body for the known types;
     * a notice-call body also has its normalText cleared. Nothing is sent through NIM. The item's
     * hint text is cleared and the row ends with status "illegal".
     */
    final void applyIllegalResult(NIMNoticeSendToPack responsePack, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        if ("#PER#$PersonText$".equals(noticeDetail.noticeType)) {
            NoticeBodyPersonText tempBody = (NoticeBodyPersonText) noticeDetail.body;
            tempBody.rmdContent = responsePack.getRmdContent();
            noticeDetail.body = tempBody;
        } else if ("#PER#$PersonAudio$".equals(noticeDetail.noticeType)) {
            NoticeBodyPersonAudio tempBody = (NoticeBodyPersonAudio) noticeDetail.body;
            tempBody.rmdContent = responsePack.getRmdContent();
            noticeDetail.body = tempBody;
        } else if ("#PER#$PersonImage$".equals(noticeDetail.noticeType)
                || "#CCN#$ConsumeCallImage$".equals(noticeDetail.noticeType)
                || "#PCN#$ProvideCallImage$".equals(noticeDetail.noticeType)) {
            NoticeBodyImage tempBody = (NoticeBodyImage) noticeDetail.body;
            tempBody.rmdContent = responsePack.getRmdContent();
            noticeDetail.body = tempBody;
        } else if ("#PNC#$PersonNoticeCall$".equals(noticeDetail.noticeType)) {
            NoticeBodyPersonNoticeCall noticeCall = (NoticeBodyPersonNoticeCall) noticeDetail.body;
            noticeCall.rmdContent = responsePack.getRmdContent();
            noticeCall.normalText = "";
            noticeDetail.body = noticeCall;
        }
        noticeItem.hintText = "";
        noticeDb.save(noticeDetail, noticeItem);
        // Runs after the explicit save, so the stored status is "illegal" and the item content is
        // refreshed from lastContent.
        updateSendStatus("illegal", noticeDetail, noticeItem);
    }

    /**
     * Say-hello counterpart of applySendResult. The server's time, credit and body replace the
     * local values before normal delivery with the server's push flag.
     */
    final void applySayHelloResult(NoticeSendSayHelloToPack responsePack, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        String sendTime = responsePack.getNoticeTime();
        String credit = responsePack.getCredit();
        String noticeBody = responsePack.getNoticeBody();
        notice.noticeTime = sendTime;
        notice.credit = credit;
        notice.noticeBody = noticeBody;
        deliverMessageWithPush(notice, noticeDetail, noticeItem, responsePack.getIsPush());
    }

    /**
     * Say-hello counterpart of applyResendResult. Only the text type merges rmdContent and
     * beRmdContent into the body. Every other type uses the server body, and delivery carries the
     * "suspected" attribute.
     */
    final void applySayHelloBody(NoticeSendSayHelloToPack responsePack, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        String sendTime = responsePack.getNoticeTime();
        String credit = responsePack.getCredit();
        notice.noticeTime = sendTime;
        notice.credit = credit;
        if ("#PER#$PersonText$".equals(noticeDetail.noticeType)) {
            NoticeBodyPersonText tempBody = (NoticeBodyPersonText) noticeDetail.body;
            tempBody.rmdContent = responsePack.getRmdContent();
            tempBody.beRmdContent = responsePack.getBeRmdContent();
            noticeDetail.body = tempBody;
            notice.noticeBodyObj = tempBody;
            notice.noticeBody = notice.getNoticeBodyXml();
        } else {
            /**
             * 非文本类通知直接使用服务端返回的消息体
             */
            notice.noticeBody = responsePack.getNoticeBody();
        }
        deliverMessage(notice, noticeDetail, noticeItem, responsePack.getIsPush(), "suspected");
    }

    /**
     * 组装消息体并发送消息给接收人
     */
    private void deliverMessage(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem, String isPush, String attribute) {
        // Sender name and icon come from stored preferences at delivery time, not from the
        // constructor arguments. The whole Notice is then serialized into the custom attachment.
        notice.senderNickName = PreferenceHelper.getString(PreferenceKeys.nickname);
        notice.senderIconImage = PreferenceHelper.getString(PreferenceKeys.iconImageKey);
        notice.isPush = isPush;
        CustomAttachment customAttachment = new CustomAttachment(notice.toString());
        // The recipient is notice.picker, turned into a string by concatenation.
        IMMessage imMessage = MessageBuilder.createCustomMessage(notice.picker + "", SessionTypeEnum.P2P, customAttachment);
        // The push text is "nickname:content". For example, a nickname "Amy" and a detail whose
        // content text is "hi" give "Amy:hi".
        String contentText = notice.senderNickName + ":" + noticeDetail.getContentText(MyApplication.getInstance());
        imMessage.setPushContent(contentText);
        String senderNickName = StringUtils.encode(notice.senderNickName);
        String senderIconImage = StringUtils.encode(notice.senderIconImage);
        // Nickname and icon are encoded as query values, and then the whole URL is encoded again
        // before it goes into the push payload.
        final String openURL = StringUtils.encode("knowchat://message/private?memberID=" + UserManager.getMemberId() + "&nickName=" + senderNickName + "&iconImage=" + senderIconImage);
        String attached = notice.senderNickName;
        java.util.Map<String, Object> pushPayload = CustomAttachment.buildPushPayload4ios2(attached, openURL);
        imMessage.setPushPayload(pushPayload);
        // isPush decides whether a config is set. A null or empty value sets none, so the SDK
        // default applies. "0" disables push, and any other non-empty value such as "1" enables
        // it.
        if (StringUtils.isNotEmpty(isPush)) {
            CustomMessageConfig config = new CustomMessageConfig();
            if (isPush.equals("0")) {
                config.enablePush = false;
            } else {
                config.enablePush = true;
            }
            imMessage.setConfig(config);
        }
        EventTracker.endNoticeSendByNIM();
        // false is passed as the SDK's resend flag. The attribute given by the caller travels in
        // the status callback together with the detail and item, so the result can be written back
        // to the saved row.
        NIMSDK.getMsgService().sendMessage(imMessage, false).setCallback(
                new NoticeStatusTextCallback(this, attribute, noticeDetail, noticeItem));
    }

    /**
     * Builds the message exactly like deliverMessage. The only difference is the callback, which
     * carries no attribute. This is the path for first-time and accepted sends.
     */
    final void deliverMessageWithPush(Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem, String isPush) {
        notice.senderNickName = PreferenceHelper.getString(PreferenceKeys.nickname);
        notice.senderIconImage = PreferenceHelper.getString(PreferenceKeys.iconImageKey);
        notice.isPush = isPush;
        CustomAttachment customAttachment = new CustomAttachment(notice.toString());
        IMMessage imMessage = MessageBuilder.createCustomMessage(notice.picker + "", SessionTypeEnum.P2P, customAttachment);
        String contentText = notice.senderNickName + ":" + noticeDetail.getContentText(MyApplication.getInstance());
        imMessage.setPushContent(contentText);
        String senderNickName = StringUtils.encode(notice.senderNickName);
        String senderIconImage = StringUtils.encode(notice.senderIconImage);
        final String openURL = StringUtils.encode("knowchat://message/private?memberID=" + UserManager.getMemberId() + "&nickName=" + senderNickName + "&iconImage=" + senderIconImage);
        String attached = notice.senderNickName;
        java.util.Map<String, Object> pushPayload = CustomAttachment.buildPushPayload4ios2(attached, openURL);
        imMessage.setPushPayload(pushPayload);
        if (StringUtils.isNotEmpty(isPush)) {
            CustomMessageConfig config = new CustomMessageConfig();
            if (isPush.equals("0")) {
                config.enablePush = false;
            } else {
                config.enablePush = true;
            }
            imMessage.setConfig(config);
        }
        // Called right before the NIM send, after the message and its push settings are fully
        // built.
        EventTracker.endNoticeSendByNIM();
        NIMSDK.getMsgService().sendMessage(imMessage, false).setCallback(new NoticeStatusCallback(this, noticeDetail, noticeItem));
    }

    // -----------------------------------------------------------------
    // Upload helpers
    // -----------------------------------------------------------------

    private void prepareLocationImage(boolean isResend, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // The notice body must be a location body, or the cast throws. The map image named by
        // mapImageUrl is what gets uploaded.
        NoticeBodyPersonLocation noticeBodyPersonLocation = (NoticeBodyPersonLocation) notice.noticeBodyObj;
        ClipTask clipTask = new ClipTask(noticeBodyPersonLocation.mapImageUrl, selfMemberId, "MessageImageClip");
        // The limit of 5 passed to the upload is the same value used for message images in
        // prepareImage.
        int imageMaxSize = 5;
        // Upload runs asynchronously. The callback keeps the notice, body, detail, item and
        // isResend, so the send can continue once the upload returns.
        MediaClipUtils.upload(clipTask.clipPath, imageMaxSize, new NoticeLocationUploadCallback(this, notice, noticeBodyPersonLocation, noticeDetail, isResend, noticeItem));
    }

    private void prepareImage(boolean isResend, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        // Existence is checked on normalSmallImageUrl, while the upload uses normalBigImageUrl. A
        // missing small file stops the send even if the big file exists.
        boolean isCorrect = true;
        final NoticeBodyImage noticeBodyPersonImage = (NoticeBodyImage) notice.noticeBodyObj;
        File normalSmallImageFile = new File(noticeBodyPersonImage.normalSmallImageUrl);
        if (!normalSmallImageFile.exists()) {
            ToastUtils.show(MyApplication.getInstance(), "图片文件不存在");
            isCorrect = false;
            // Marks the already-saved row "failure" so the list shows it as failed instead of
            // stuck in "sending".
            updateSendStatus("failure", noticeDetail, noticeItem);
            // Only first attempts are recorded as failures. A failing resend leaves
            // failedNoticeIds unchanged, so only the first failure of an ID decides whether a
            // later resend is reported.
            if (!isResend) {
                failedNoticeIds.add(notice.noticeID);
            }
        }
        if (isCorrect) {
            // The clip task is built from the big image path, this member's ID and an image clip
            // tag, and its clipPath is what gets uploaded.
            ClipTask clipTask = new ClipTask(noticeBodyPersonImage.normalBigImageUrl, selfMemberId, "MessageImageClip");
            int imageMaxSize = 5;
            MediaClipUtils.upload(clipTask.clipPath, imageMaxSize, new NoticeImageUploadCallback(this, noticeBodyPersonImage, notice, noticeDetail, isResend, noticeItem));
        }
    }

    private void prepareAudio(boolean isResend, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {
        boolean isCorrect = true;
        // Same missing-file handling as prepareImage. Here the check and the upload both use
        // normalAudioUrl.
        final NoticeBodyPersonAudio noticeBodyPersonAudio = (NoticeBodyPersonAudio) notice.noticeBodyObj;
        File audioFile = new File(noticeBodyPersonAudio.normalAudioUrl);
        if (!audioFile.exists()) {
            ToastUtils.show(MyApplication.getInstance(), "录音文件不存在");
            isCorrect = false;
            updateSendStatus("failure", noticeDetail, noticeItem);
            if (!isResend) {
                failedNoticeIds.add(notice.noticeID);
            }
        }
        if (isCorrect) {
            ClipTask clipTask = new ClipTask(noticeBodyPersonAudio.normalAudioUrl, selfMemberId, "MessageAudioClip");
            // 101 is passed where the image paths pass their size limit of 5.
            int durationLimit = 101;
            MediaClipUtils.upload(clipTask.clipPath, durationLimit, new NoticeAudioUploadCallback(this, notice, noticeDetail, isResend, noticeItem));
        }
    }

    /**
     * Empty defaults for every SendListener hook. Being abstract, it must be subclassed,
     * overriding only the hooks a caller needs.
     */
    public static abstract class SimpleSendListener implements SendListener {
        @Override public void onStart() {}
        @Override public void onStatus(String message) {}
        @Override public void onSent(String action, Notice notice, NoticeDetail noticeDetail, NoticeItem noticeItem) {}
        @Override public void onResult(String status, String toast) {}
        @Override public void onFinish() {}
        @Override public void onWarning(String message) {}
        @Override public void onNotify(String sendStatus, String noticeID) {}
    }
}
