/*
 * Receives the server's reply to a greeting ("打招呼") send and applies it to the pending message and
 * the local store through the owning NoticeSender. onSuccess copies the server time and debit onto
 * the detail and then branches on returnFlag. A plain success either marks the detail sent or runs
 * a moderation outcome that blocks the message or applies the returned body. Price-change and
 * balance flags go to the listener's onSent. onFailure records the error, reacts to specific
 * failure codes, marks the detail failed and writes it back to the database.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonText;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.event.AuthForbidEvent;
import com.ixdarix.knowchat.event.ChatSayHelloRepeatLimitEvent;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.notice.NoticeSendSayHelloToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 发送打招呼消息网络请求的回调
 */
class NoticeSayHelloRequest extends BaseNetworkListener<NoticeSendSayHelloToPack> {

    final NoticeSender parent;
    final NoticeDetail detail;
    final Notice notice;
    final NoticeItem noticeFlag;
    final boolean isRetry;

    NoticeSayHelloRequest(NoticeSender parent, Class packClass, String url, NoticeDetail detail, Notice notice, NoticeItem noticeFlag, boolean isRetry) {
        super(packClass, url);
        this.parent = parent;
        this.detail = detail;
        this.notice = notice;
        this.noticeFlag = noticeFlag;
        this.isRetry = isRetry;
    }

    @Override
    public void onSuccess(NoticeSendSayHelloToPack toPack) {

        // This runs before returnFlag is checked, so the charge-type toast and the time and debit
        // updates happen for every parsed reply, including the price-change and error branches.
        parent. showTypeToast(toPack.getChargeType());
        // 更新发送时间
        detail.time = toPack.getNoticeTime();
        detail.debit = toPack.getDebit();

        String returnFlag = toPack.getReturnFlag();
        String returnText = StringUtils. valueOrEmpty(toPack.returnText);
        String handType = toPack.getHandType();
        String resultFlag = toPack.getResult();

        if ( "#SUCCESS#".equals(returnFlag)) {
            if ( parent.listener != null) {
                parent.listener.onStart();
            }

            // Any sendFlag other than "0", including null, takes the moderation branch below.
            if ("0".equals(toPack.getSendFlag())) {
                // 无需鉴定,直接发送打招呼消息
               EventTracker. trackSendMessage(notice.noticeType, notice.picker, true, "");
                parent. updateSendStatus("success", detail, noticeFlag);
            } else {
                // 需要鉴定
                if (handType != null && resultFlag != null) {
                    // Moderation rule: result "0" always blocks, and result "1" blocks only when
                    // handType is "4". Any other result, or a missing handType or result, is
                    // treated as allowed and applies the returned body through applySayHelloBody.
                    if ("0".equals(resultFlag)) {
                        // 拦截
                        parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, false, "违规拦截");
                        // A blocked greeting calls deleteByAccount with the chat ID before the
                        // limit event is posted with the recommended content.
                        parent.noticeDb.deleteByAccount(detail.chatId);
                       // The first event argument is "0" here and "1" in the handType "4" branch,
                       // matching the result flag that caused the block.
                       EventBus.getDefault().post(new ChatSayHelloRepeatLimitEvent("0", toPack.getRmdContent()));

                    } else if ("1".equals(resultFlag)) {
                        if ("4".equals(handType)) {
                            // 拦截
                            parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, false, "违规拦截");
                            parent.noticeDb.deleteByAccount(detail.chatId);
                           EventBus.getDefault().post(new ChatSayHelloRepeatLimitEvent("1", toPack.getRmdContent()));

                        } else {
                            // 直接发送
                            parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, true, "");
                            // Only the allowed result-"1" path uses applySayHelloResult; the other
                            // allowed cases use applySayHelloBody.
                            parent. applySayHelloResult(toPack, notice, detail, noticeFlag);
                        }
                    } else {
                        parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, true, "");
                        parent. applySayHelloBody(toPack, notice, detail, noticeFlag);
                    }
                } else {
                    parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, true, "");
                    parent. applySayHelloBody(toPack, notice, detail, noticeFlag);
                }
            }

        } else if ("#SUCCESS#$Price_Change$".equals(returnFlag)) {
            // Price-change and balance replies neither record a chat entry nor update the send
            // status here. The listener's onSent receives returnText together with the notice,
            // detail and item.
            if ( parent.listener != null) {
                parent.listener.onSent(returnText, notice, detail, noticeFlag);
            }

        } else if ("#SUCCESS#$Balance_Enough$".equals(returnFlag)) {
            if ( parent.listener != null) {
                parent.listener.onSent(returnText, notice, detail, noticeFlag);
            }

        } else {
            // Any unrecognised returnFlag shows returnText as a toast, even when it is empty, and
            // logs it as the failure reason, or "接口超时" when it is empty.
            ToastUtils. show(MyApplication.getContext(), returnText);
            if (StringUtils.isNotEmpty(returnText)) {
                parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, false, returnText);
            } else {
                parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, false, "接口超时");
            }
            // On this path the detail's status becomes "success" while recordChatEntry was given
            // false.
            parent. updateSendStatus("success", detail, noticeFlag);
        }
    }

    @Override
    public void onFailure(NetworkError error) {
        super.onFailure(error);

        // Unlike the upload callbacks, a network failure adds the ID whether or not this is a
        // retry.
        parent.failedNoticeIds.add(notice.noticeID);
        String returnCode = error.getReturnFlag();
        String errorMsg = error.getReturnText();

        if ( StringUtils. isNotEmpty(errorMsg)) {
            parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, false, errorMsg);
        } else {
            parent. recordChatEntry(isRetry, notice.noticeID, notice.noticeType, "打招呼", notice.picker, false, "接口超时");
        }
        // Auth_Forbid clears the chat's local records through deleteByAccount and posts
        // AuthForbidEvent with text extracted from the error message. HisBlack and any unmatched
        // code show the server text as a toast.
        if ( "#FAILURE#$Auth_Forbid$".equals(returnCode)) {
            parent.noticeDb.deleteByAccount(detail.chatId);
            EventBus.getDefault().post(new AuthForbidEvent(StringUtils.extractText(errorMsg)));

        }  else if ("#FAILURE#$HisBlack$".equals(returnCode)) {
            ToastUtils. show(MyApplication.getContext(), error.getReturnText());

        } else if ("#FAILURE#$Balance_NotEnough$".equals(returnCode)) {
            // A balance shortfall shows no toast; it only calls the listener's onFinish.
            if ( parent.listener != null) {
                parent.listener.onFinish();
            }

        }  else if ("#FAILURE#$ContainsIllegalField$".equals(returnCode)) {

            // The illegal-field text is stored only for personal text notices, and the cast
            // assumes detail.body is a NoticeBodyPersonText for that type.
            if ("#PER#$PersonText$".equals(notice.noticeType)) {
                // 个人文字消息 - 非法词
                ((NoticeBodyPersonText) detail.body).containsIllegalField = error.getReturnText();
            }

        } else {
            ToastUtils. show(MyApplication.getContext(), error.getReturnText());
        }

        // The error body is parsed as a greeting reply only to reuse the server's notice time. If
        // parsing fails or the time is empty, detail.time keeps its current value.
        NoticeSendSayHelloToPack toPack = NoticeSendSayHelloToPack.parse(error.getResponse());
        if (toPack != null && StringUtils. isNotEmpty(toPack.getNoticeTime())) {
            // 更新发送时间
            detail.time = toPack.getNoticeTime();
        }
        // This runs after the time update, so any server time is already on the detail when
        // updateSendStatus receives it.
        parent. updateSendStatus("failure", detail, noticeFlag);

        // 更新本地保存的消息记录
        List<NoticeDetail> noticeDetails = parent.noticeDb.queryDetails(detail.chatId, null, 2);
        // Both size branches write the detail the same way; the update is skipped only when
        // queryDetails returns null.
        if (noticeDetails != null) {
            if (noticeDetails.size() >= 2) {
                parent.noticeDb.update(detail, null);
            } else {
                parent.noticeDb.update(detail, null);
            }
        }
    }
}
