/*
 * Defines the action strings for broadcasts inside the app. Each one is built by putting the
 * package name and an underscore in front of a fixed suffix, so the strings differ per package
 * name. Because actionPrefix is not a compile-time constant, every prefixed field is computed when
 * the class first initialises, and that step reads MyApplication.getInstance().
 */
package com.ixdarix.knowchat.config;

import com.ixdarix.knowchat.activity.MyApplication;

public class BroadcastActions {

    /**
     * For a package name p, userDealChangeAction becomes p + "_action_user_deal_change", so sender
     * and receiver match only when both run under the same package name.
     */
    public static final String actionPrefix = MyApplication.getInstance().getPackageName() + "_";

    /**
     * 用户处置变化
     */
    public static final String userDealChangeAction = actionPrefix + "action_user_deal_change";

    public static final String drivingLoginSuccessAction = actionPrefix + "action_driving_login_success";

    /**
     * 忘记密码成功
     */
    public static final String forgetPasswordSuccessAction = actionPrefix + "action_forget_password_success";

    /**
     * 关系类型变化
     */
    public static final String changeRelationTypeAction = actionPrefix + "action_change_relation_type";

    public static final String refreshModelRelationAction = actionPrefix + "action_refresh_model_relation";

    /**
     * 修改黑名单状态发送广播
     */
    public static final String changeBlackTypeAction = actionPrefix + "action_change_black_type";

    /**
     * 修改个人信息发送广播
     */
    public static final String changeUserDataAction = actionPrefix + "action_change_user_data";

    /**
     * 展示通知红点的广播
     */
    public static final String noticeRedDotAction = actionPrefix + "action_notice_red_dot";

    /**
     * 保存表情包成功时，发的广播
     */
    public static final String saveEmotionSuccessAction = actionPrefix + "action_save_emotion_success";

    /**
     * 用户选择主界面标签
     */
    public static final String userSelectMainTabAction = actionPrefix + "action_user_select_main_tab";

    public static final String meetUserUpdateTimeAction = actionPrefix + "action_meet_user_update_time";


    /**
     * 控制声音
     */
    public static final String controlSoundAction = actionPrefix + "action_control_sound";

    /**
     * 通话结束
     */
    public static final String actionCallEnd = actionPrefix + "ActionCallEnd";

    /**
     * 微信支付完成
     */
    public static final String weiXinPayFinishAction = actionPrefix + "weiXinPay_finish";

    /**
     * This field and kcHonorAnswerAction use bare suffixes without the action_ stem, so a receiver
     * must filter on the field and not on a retyped string.
     */
    public static final String kcAccountBindAction = actionPrefix + "KCAccountBind";

    public static final String kcHonorAnswerAction = actionPrefix + "KCHonorAnswer";

    public static final String meetUserQueryAction =  actionPrefix + "action_meet_user_query";

    /**
     * Not prefixed, and being a literal constant it is inlined, so reading it does not trigger the
     * class initialisation that calls MyApplication.getInstance().
     */
    public static final String extraNoticeKey = "ExtraNotice";




    /** 继续执行大厅的待处理弹窗 */
    public static final String RESUME_TASKS = actionPrefix + "ResumeTasks";
    /** 收到推送消息，extra 为 extraNoticeKey */
    public static final String NOTICE_RECEIVED = actionPrefix + "NoticeReceived";
    /** 个人资料有变化，资料页刷新 */
    public static final String ACTION_PERSON_INFO = actionPrefix + "PersonInfo";
}
