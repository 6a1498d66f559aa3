package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 收入变动通知
 */
public class NoticeBodyIncome extends NoticeBody {

    /** 收入类型，空或 "ICN_Back_00001" 为普通文字通知 */
    public String incomeType = "";
    /** 通知文字；榜单类通知为 IncomeText 的 JSON */
    public String incomeText = "";
    /** 点击打开的路由 */
    public String routeUrl = "";

    /** 榜单类收入通知的内容 */
    public static class IncomeText {
        /** "10" 魅力榜，"11" 守护榜 */
        public String code = "";
        public String endTime = "";
        public String amount = "";
        public String nickname = "";
    }

    public NoticeBodyIncome() {
        noticeType = "#ICN#$IncomeNotice$";
    }

    /** incomeText 按 IncomeText 读出，不是 JSON 时各项为空 */
    public IncomeText getIncomeTextObj() {
        IncomeText text = AppContainer.getInstance().getNetworkPackable().unpack(incomeText, IncomeText.class);
        return text != null ? text : new IncomeText();
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    public static NoticeBodyIncome parse(String content) {
        return AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyIncome.class);
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return incomeText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return incomeText;
    }
}
