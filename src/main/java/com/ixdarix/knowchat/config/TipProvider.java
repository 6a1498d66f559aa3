/*
 * Supplies tip texts per TipType, preferring server-sent text over built-in defaults. fetchTips
 * posts a request on the shared Volley queue. On success ConfigResponseListener replaces tipCache,
 * keyed by each TipType's numeric code, while failures are dropped. getTip reads that cache, falls
 * back to a built-in string when the entry is absent or empty, and turns escaped newlines into
 * real line breaks.
 */
package com.ixdarix.knowchat.config;

import android.util.SparseArray;

import com.android.volley.Request;
import com.ixdarix.knowchat.entity.ServerResponse;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
import com.ixdarix.knowchat.utils.StringUtils;

public class TipProvider {


    private final static String fraudReportTip = "要求到其他平台交流多属诈骗行为，请举报。";
    private final static String adContentTip = "请勿发布广告、色情等信息，否则将按违规处理。";
    private final static String selfiePhotoTip = "请上传本人照片，非本人照片无法通过认证";
    private final static String withdrawPhotoTip = "请上传本人照片，如自拍照片与认证照片不符无法提现";
    private final static String photoAlbumTip = "1.请上传本人、全脸照片，他人照片不予通过\n2.勿上传涉黄或暗示性等低俗照片（漏沟、睡衣照等不予通过）\n3.请在明亮的环境下拍照，保证照片清晰\n4.勿过度美颜、涂鸦（P图过度默认非本人）";
    private final static String chatContentTip = "聊天请勿涉及广告、色情等信息，否则按违规处理。";
    private final static String faceNoSmileTip = "请微笑面对镜头5秒钟,给对方一个好印象##未完成露脸检测会被对方投诉、差评";
    private final static String faceTip = "请微笑面对镜头5秒钟,给对方一个好印象";

    /**
     * Package-private so ConfigResponseListener can swap in the whole server array; it starts
     * empty, so lookups fall back to defaults until a fetch succeeds.
     */
    static SparseArray<String> tipCache = new SparseArray<>();

    /**
     * Each constant carries the integer key under which the server array holds its text. Codes
     * need not follow declaration order: CALL_PICKER (904) comes before CALL_NOFACE (902).
     */
    public enum TipType {

        NOTICE(501),

        DISOVER(601),

        MINE_SELFIE(701),

        MINE_WITHDRAW(702),

        PHOTO_ALBUM(801),

        CALL_DIALER(901),

        CALL_PICKER(904),

        CALL_NOFACE(902),

        CALL_FACE(903);

        private int code;

        private TipType(int code) {
            this.code = code;
        }

        int getCode() {
            return code;
        }
    }

    public static String getTip(TipType type) {

        // The empty-string default makes a missing code and an empty server text take the same
        // fallback path.
        String tip = tipCache.get(type.getCode(), "");

        if (StringUtils.isEmpty(tip)) {

            switch (type) {
                case NOTICE:
                    tip = fraudReportTip;
                    break;
                case DISOVER:
                    tip = adContentTip;
                    break;
                case MINE_SELFIE:
                    tip = selfiePhotoTip;
                    break;
                case MINE_WITHDRAW:
                    tip = withdrawPhotoTip;
                    break;
                case PHOTO_ALBUM:
                    tip = photoAlbumTip;
                    break;
                case CALL_DIALER:
                    tip = chatContentTip;
                    break;
                // The dialer and picker sides share the same default text.
                case CALL_PICKER:
                    tip = chatContentTip;
                    break;
                case CALL_NOFACE:
                    tip = faceNoSmileTip;
                    break;
                case CALL_FACE:
                    tip = faceTip;
                    break;
            }
        } else {

            // 服务端下发的换行符是转义的文本
            if (tip.contains("\\n")) {

                // A server text of a, backslash, n, b (four characters) becomes "a", a line break,
                // then "b".
                tip = tip.replace("\\n", "\n");
            }
        }

        return tip;
    }

    /** 登录后按会员取服务器提示文案 */
    public static void onLogin(String memberId) {
        // For member id 42 this passes {"MemberID":"42"} to fetchTips.
        fetchTips("{\"MemberID\":\"" + memberId + "\"}");
    }

    public static void fetchTips(String sourceJson) {

        final ServerResponse serverResponse = new ServerResponse(sourceJson);
        final HttpRequest request = new HttpRequest(Request.Method.POST, serverResponse.getUrl(), new ConfigResponseListener(), new ConfigErrorListener(),
                new RequestRetryPolicy(10000, 1, 0.0F));
        request.setRequestBody(serverResponse.getRequestBody());
        // Returns at once and the result arrives later through the listeners, so a getTip call
        // right after still sees the old cache.
        RequestManager.getInstance().getRequestQueue().add(request);
    }
}
