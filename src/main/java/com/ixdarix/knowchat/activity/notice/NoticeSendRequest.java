/*
 * Receives the server's reply to an ordinary notice send and routes the outcome through the owning
 * NoticeSender. handleResponse first tracks each raw response with its notice type, return flag
 * and send flag. handleSendResult then stamps the server time and debit on the detail and branches
 * on returnFlag and on the moderation fields result and handType. Each outcome reports success or
 * a reason through dispatchSendMode, then updates the status or applies one of the result
 * variants. onFailure does the same for failure codes, adjusting local records and showing toasts
 * as each code requires.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonText;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.event.AuthForbidEvent;
import com.ixdarix.knowchat.event.FreeChatStrangerNoticeNumberEvent;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.notice.NIMNoticeSendOnPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.network.topack.notice.NIMNoticeSendToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送消息网络请求的回调
 */
class NoticeSendRequest extends BaseNetworkListener {

    final NoticeSender parent;
    /**
     * The outgoing request pack; only its notice type is read, for send tracking.
     */
    final NIMNoticeSendOnPack sendPack;
    final NoticeDetail detail;
    final boolean isRetry;
    final Notice notice;
    /**
     * Passed unchanged to every dispatchSendMode call.
     */
    final boolean showDialog;
    final NoticeItem noticeFlag;

    NoticeSendRequest(NoticeSender parent, Class packClass, String url, NIMNoticeSendOnPack sendPack,
                      NoticeDetail detail, boolean isRetry, Notice notice, boolean showDialog,
                      NoticeItem noticeFlag) {
        super(packClass, url);
        this.parent = parent;
        this.sendPack = sendPack;
        this.detail = detail;
        this.isRetry = isRetry;
        this.notice = notice;
        this.showDialog = showDialog;
        this.noticeFlag = noticeFlag;
    }

    @Override
    public void onSuccess(BasicToPack t) {
        // The cast assumes the base listener parsed the reply into an NIMNoticeSendToPack for the
        // packClass given to the constructor.
        handleSendResult((NIMNoticeSendToPack) t);
    }

    @Override
    public void onResponse(Object response) {
        // Raw responses are routed to handleResponse, and the cast requires the response object to
        // be a String.
        handleResponse((String) response);
    }

    @Override
    public void handleResponse(String rawResult) {
        // The base handling runs first. The extra parse below serves only tracking: a parsed reply
        // reports its flag and its sendFlag converted by NumberUtils.toInt, and a failed parse is
        // tracked with an empty flag and send flag 0.
        super.handleResponse(rawResult);
        NIMNoticeSendToPack toPack = NIMNoticeSendToPack.parse(rawResult);
        if (toPack != null) {
            EventTracker.trackNoticeSend(sendPack.getNoticeType(), toPack.returnFlag, NumberUtils.toInt(toPack.getSendFlag()));
        } else {
            EventTracker.trackNoticeSend(sendPack.getNoticeType(), "", 0);
        }
    }

    public  void  handleSendResult(NIMNoticeSendToPack toPack){

        // This runs for every reply before the flag check, so the charge-type toast and the server
        // time and debit apply even to price-change and error replies.
        parent. showTypeToast(toPack.getChargeType());
        // update time
        detail.time = toPack.getNoticeTime();
        detail.debit = toPack.getDebit();

        String returnFlag = toPack.getReturnFlag();
        String returnText = StringUtils.valueOrEmpty(toPack.returnText);
        String resultFlag =toPack.getResult();
        String handType= toPack.getHandType();
        if ("#SUCCESS#".equals(returnFlag)) {
            // On a plain success, a non-empty free count is broadcast through
            // FreeChatStrangerNoticeNumberEvent, whichever send path follows.
            if ( StringUtils. isNotEmpty(toPack.getFreeNoticeCount())) {
                // 更新免费发送悄悄话次数
                EventBus.getDefault().post(new FreeChatStrangerNoticeNumberEvent(toPack.getFreeNoticeCount()));
            }

            // Here dispatchSendMode runs before updateSendStatus and the listener's onStart comes
            // last. The allowed moderation paths also call onStart after their apply method, while
            // the blocked paths never call it.
            if("0".equals(toPack.getSendFlag())){
                // 无需检查，直接发送成功
                parent. dispatchSendMode(isRetry, notice, showDialog, true, "");
                parent. updateSendStatus( "success", detail, noticeFlag);
                if ( parent.listener != null) {
                    parent.listener.onStart();
                }
            }else {
                // 需要鉴定是否合规
                if (handType != null && resultFlag != null) {
                    // Same rule as for greetings: result "0" blocks, result "1" blocks only with
                    // handType "4", and anything else or missing fields is allowed. Blocked
                    // messages go to applyIllegalResult, allowed result "1" goes to
                    // applySendResult, and the remaining allowed cases go to applyResendResult.
                    if ("0".equals(resultFlag)) {
                        // 违规拦截
                        parent. dispatchSendMode(isRetry, notice, showDialog, false, "违规拦截");
                        parent. applyIllegalResult(toPack, detail, noticeFlag);
                    } else if ("1".equals(resultFlag)) {
                        if ("4".equals(handType)) {
                            // 违规拦截
                            parent. dispatchSendMode(isRetry, notice, showDialog, false, "违规拦截");
                            parent. applyIllegalResult(toPack, detail, noticeFlag);
                        } else {
                            // 直接发送
                            parent. dispatchSendMode(isRetry, notice, showDialog, true, "");
                            parent. applySendResult(toPack, notice, detail, noticeFlag);
                            if ( parent.listener != null) {
                                parent.listener.onStart();
                            }
                        }
                    } else  {
                        parent. dispatchSendMode(isRetry, notice, showDialog, true, "");
                        parent. applyResendResult(toPack, notice, detail, noticeFlag);
                        if ( parent.listener != null) {
                            parent.listener.onStart();
                        }
                    }
                } else {
                    parent. dispatchSendMode(isRetry, notice, showDialog, true, "");
                    parent. applyResendResult(toPack, notice, detail, noticeFlag);
                    if ( parent.listener != null) {
                        parent.listener.onStart();
                    }
                }
            }

        } else if ("#SUCCESS#$Price_Change$".equals(returnFlag)) {
            // There is no dispatch or status update here; the listener's onSent gets returnText
            // with the notice, detail and item.
            if ( parent.listener != null) {
                parent.listener.onSent(returnText, notice, detail, noticeFlag);
            }

        }else if ("#SUCCESS#$Balance_Enough$".equals(returnFlag)) {
            if ( parent.listener != null) {
                parent.listener.onSent(returnText, notice, detail, noticeFlag);
            }

        } else {
            // Other return flags are reported as a failed send with returnText, or "接口超时" when it
            // is empty, while the detail's status is set to "success".
            ToastUtils. show(MyApplication.getContext(), returnText);
            if (StringUtils.isNotEmpty(returnText)) {
                parent. dispatchSendMode(isRetry, notice, showDialog, false, returnText);
            } else {
                parent. dispatchSendMode(isRetry, notice, showDialog, false, "接口超时");
            }
            parent. updateSendStatus("success", detail, noticeFlag);
        }
    }

    @Override
    public void onFailure(NetworkError error) {
        super.onFailure(error);

        // Every network failure records the ID, whether or not this is a retry, before the failure
        // reason is dispatched.
        parent.failedNoticeIds.add(notice.noticeID);
        String returnCode = error.getReturnFlag();
        String errorMsg = error.getReturnText();

        if ( StringUtils. isNotEmpty(errorMsg)) {
            parent. dispatchSendMode(isRetry, notice, showDialog, false, errorMsg);
        } else {
            parent. dispatchSendMode(isRetry, notice, showDialog, false, "接口超时");
        }
        // Auth_Forbid clears the chat's local records and posts AuthForbidEvent. Unlike the other
        // branches, it leaves the detail's status unchanged.
        if ( "#FAILURE#$Auth_Forbid$".equals(returnCode)) {
            parent.noticeDb.deleteByAccount(detail.chatId);
            EventBus.getDefault().post(new AuthForbidEvent(StringUtils.extractText(errorMsg)));

        } else if ("#FAILURE#$ContainsIllegalField$".equals(returnCode)) {

            if ("#PER#$PersonText$".equals(notice.noticeType)) {
                // 个人文字消息 - 非法词
                ((NoticeBodyPersonText) detail.body).containsIllegalField = error.getReturnText();
            }
            // Each remaining branch re-parses the error body only to take the server notice time.
            // It keeps the current detail.time when the parse fails or the time is empty, then
            // marks the detail failed.
            NIMNoticeSendToPack wpPersonToPack = NIMNoticeSendToPack.parse(error.getResponse());
            if (wpPersonToPack != null && StringUtils. isNotEmpty(wpPersonToPack.getNoticeTime())) {
                detail.time = wpPersonToPack.getNoticeTime();
            }
            parent. updateSendStatus("failure", detail, noticeFlag);

        } else if ("#FAILURE#$Image_Illegal$".equals(returnCode)) {

            NIMNoticeSendToPack wpPersonToPack = NIMNoticeSendToPack.parse(error.getResponse());
            if (wpPersonToPack != null && StringUtils. isNotEmpty(wpPersonToPack.getNoticeTime())) {
                detail.time = wpPersonToPack.getNoticeTime();
            }
            parent. updateSendStatus("failure", detail, noticeFlag);

            // For personal image notices, the chat's local records are removed after the status
            // update and a fixed warning toast is shown. Other image notice types only get the
            // failure status.
            if ("#PER#$PersonImage$".equals(notice.noticeType)) {
                // 个人图片消息
                parent.noticeDb.deleteByAccount(detail.chatId);
                ToastUtils. show(MyApplication.getContext(), "您发送的内容涉嫌违规");
            }
        }else{
            // Balance_NotEnough ends through listener.onFinish without a toast; every other
            // unmatched code shows the server text.
            if ("#FAILURE#$Balance_NotEnough$".equals(returnCode)) {
                if ( parent.listener != null) {
                    parent.listener.onFinish();
                }
            } else {
                ToastUtils. show(MyApplication.getContext(), error.getReturnText());
            }
            NIMNoticeSendToPack wpPersonToPack = NIMNoticeSendToPack.parse(error.getResponse());
            if (wpPersonToPack != null && StringUtils. isNotEmpty(wpPersonToPack.getNoticeTime())) {
                detail.time = wpPersonToPack.getNoticeTime();
            }
            parent. updateSendStatus("failure", detail, noticeFlag);
        }
    }
}
