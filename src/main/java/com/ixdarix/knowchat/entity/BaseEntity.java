/*
 * Base result type carrying the reply flag, the reply text and a download URL, plus static helpers
 * that show error toasts. parseBase reads only the flag and text through BasicToPack, so
 * downloadUrl stays null. Each report method builds a toast that includes the message code, and
 * both reportError overloads forward to one of them.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * 实体请求的基类，带服务器返回标志
 */
public class BaseEntity {

    public String returnFlag;
    public String returnText;
    public String downloadUrl;

    /** 只取返回标志与文本，无法解析时返回 null */
    public static BaseEntity parseBase(String xml) {
        // Parsing is delegated to BasicToPack. Its null result, meaning unparseable XML, is passed
        // straight back.
        BasicToPack pack = BasicToPack.parse(xml);
        if (pack == null) {
            return null;
        }
        BaseEntity entity = new BaseEntity();
        entity.returnFlag = pack.returnFlag;
        entity.returnText = pack.returnText;
        return entity;
    }

    /** 应答无法解析：提示数据异常并带上消息编号 */
    public static void reportParseError(android.content.Context context, String code) {
        // The code is passed as a format argument into the parse-error string, while the other
        // helpers append it in parentheses.
        com.ixdarix.knowchat.utils.ToastUtils.show(context,
                context.getString(com.ixdarix.knowchat.R.string.kc_response_parse_error, code));
    }

    /** 同 reportParseError */
    public static void reportError(android.content.Context context, String code) {
        reportParseError(context, code);
    }

    /** 请求失败：超时与其他网络错误分别提示，并带上消息编号 */
    public static void reportRequestError(android.content.Context context, String code, com.android.volley.VolleyError error) {
        // A Volley TimeoutError selects the timeout text. Any other error, including null, selects
        // the general network text. For example, a timeout with code 1001 shows the timeout text
        // followed by "(1001)".
        int resId = error instanceof com.android.volley.TimeoutError
                ? com.ixdarix.knowchat.R.string.kc_response_http_timeout : com.ixdarix.knowchat.R.string.kc_net_error;
        com.ixdarix.knowchat.utils.ToastUtils.show(context, context.getString(resId) + "(" + code + ")");
    }

    /** 同 reportRequestError */
    public static void reportError(android.content.Context context, String code, com.android.volley.VolleyError error) {
        reportRequestError(context, code, error);
    }

    /** 回包无法解析时提示，带上消息编号便于查找 */
    public static void showErrorCode(android.content.Context context, String code) {
        // Uses the server-busy text, which differs from the parse-error text used by
        // reportParseError.
        com.ixdarix.knowchat.utils.ToastUtils.show(context,
                context.getString(com.ixdarix.knowchat.R.string.kc_response_server_busy) + "(" + code + ")");
    }
}
