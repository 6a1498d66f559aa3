/*
 * Income-change notice whose text is either plain or, for ranking notices, an IncomeText in packed
 * form. getIncomeTextObj reads incomeText through the network packer and falls back to an empty
 * IncomeText. getNoticeMainRemark uses the resulting code to choose between ranking strings and
 * the raw text. The notification text is that same string.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.text.Html;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.StringUtils;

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

    /** 榜单类通知显示榜单文字，不显示 JSON */
    @Override
    public String getNoticeMainRemark(Context context) {
        IncomeText text = getIncomeTextObj();
        // Only codes "10" and "11" get ranking wording. Any other code, including the empty code
        // from an unreadable incomeText, returns incomeText unchanged.
        if ("10".equals(text.code) || "11".equals(text.code)) {
            boolean guard = "11".equals(text.code);
            // An empty nickname picks the "off" string, which has no name. Otherwise the "on"
            // string is formatted with the nickname, and Html.fromHtml(...).toString() reduces its
            // markup to plain text.
            if (StringUtils.isEmpty(text.nickname)) {
                return context.getString(guard ? R.string.kc_income_notice_off_guard_list : R.string.kc_income_notice_off_charm_list);
            }
            return Html.fromHtml(context.getString(guard ? R.string.kc_income_notice_on_guard_list : R.string.kc_income_notice_on_charm_list, text.nickname)).toString();
        }
        return incomeText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
