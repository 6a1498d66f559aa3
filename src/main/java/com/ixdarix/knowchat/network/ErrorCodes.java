/*
 * Holds the error-code strings compared against a response's return flag. Each code is
 * FAILURE_PREFIX followed by a dollar-delimited name, and codes are matched by exact string
 * equality. Nested classes group the codes by feature area.
 */
package com.ixdarix.knowchat.network;

/**
 * 错误码
 */
public class ErrorCodes {

    /**
     * Every code here and in BaseNetworkListener's translation starts with this prefix, so
     * changing it changes every comparison.
     */
    public static final String FAILURE_PREFIX = "#FAILURE#";

    /**
     * The three codes ending in KcLocal are set by BaseNetworkListener.onErrorResponse for
     * transport errors. No code that comes from a server flag carries this suffix.
     */
    public static final String NETWORK_ERROR = FAILURE_PREFIX + "$Network_Error$KcLocal";
    public static final String NETWORK_TIMEOUT_ERROR = FAILURE_PREFIX + "$Network_Timeout_Error$KcLocal";
    public static final String NO_CONNECTION_ERROR = FAILURE_PREFIX + "$Network_No_Connection$KcLocal";

    public static final String SYSTEM_MAINTAINING = FAILURE_PREFIX + "$System_MainTaining$";
    /**
     * handleFailure intercepts this code and posts LoginForbidHandler instead of calling
     * onFailure.
     */
    public static final String LOGIN_FORBID = FAILURE_PREFIX + "$Login_Forbid$";
    /**
     * handleFailure intercepts this code and posts LoginRedirectHandler, which opens the login
     * screen with the failure's download URL.
     */
    public static final String FORCE_UPDATE_ERROR = FAILURE_PREFIX + "$ForceUpdate_Error$";

    /**
     * Codes for login failures. Like every code here they are plain strings, so case, dollar signs
     * and prefix must match the server's flag character for character.
     */
    public static class LoginErrorCodes {
        public static final String USER_NONE = FAILURE_PREFIX + "$User_None$";
        public static final String PHONE_NONE = FAILURE_PREFIX + "$Phone_None$";
        public static final String PASSWORD_ERROR = FAILURE_PREFIX + "$PassWord_Error$";
        public static final String DEVICE_ID_CHANGE = FAILURE_PREFIX + "$LoginDeviceID_Change$";
        public static final String SOLE_CODE_CHANGE = FAILURE_PREFIX + "$LoginSoleCode_Change$";
        public static final String PASSWORD_WRONG_THREE = FAILURE_PREFIX + "$PassWord_WrongThree$";
        public static final String SIPS_WORD_ERROR = FAILURE_PREFIX + "$SipsWord_Error$";
        public static final String AUTH_CODE_ERROR_NORMAL = FAILURE_PREFIX + "$AuthCode_Error_Normal$";
        public static final String AUTH_CODE_ERROR_SPECIAL = FAILURE_PREFIX + "$AuthCode_Error_Special$";
        public static final String LOGIN_FORBID_PERMANENT = FAILURE_PREFIX + "$Login_ForbidPermanent$";
        public static final String LOGIN_FORBID_DEVICE = FAILURE_PREFIX + "$Login_ForbidDevice$";
    }

    public static class RegisterErrorCodes {
        public static final String REG_NUM_EXCEED = FAILURE_PREFIX + "$RegNum_Exceed$";
    }

    public static class ProfileErrorCodes {
        public static final String ICON_IMAGE_ERROR = FAILURE_PREFIX + "$IconImage_Error$";
        public static final String NICK_NAME_ERROR = FAILURE_PREFIX + "$NickName_Error$";
    }

    public static class FreeErrorCodes {
        public static final String NO_FREE = FAILURE_PREFIX + "$NoFree$";
        public static final String NO_FREE_DIAL_TIME = FAILURE_PREFIX + "$NoFreeDialTime$";
        public static final String NO_FREE_PICK_TIME = FAILURE_PREFIX + "$NoFreePickTime$";
    }

    public static class ReportErrorCodes {
        public static final String REPORT_TIMEOUT = FAILURE_PREFIX + "$Report_TimeOut$";
        public static final String REPORT_FORBID = FAILURE_PREFIX + "$Report_Forbid$";
    }

    public static class PickerErrorCodes {
        public static final String PICKER_FORBID = FAILURE_PREFIX + "$Picker_Forbid$";
    }

    public static class VipErrorCodes {
        public static final String BECOME_VIP = FAILURE_PREFIX + "$BecomeVIP$";
        public static final String BECOME_FEMALE_GODDESS = FAILURE_PREFIX + "$BecomeFemaleGoddess$";
    }

}
