package com.ixdarix.knowchat.common.manager;

import com.ixdarix.knowchat.network.ErrorCodes;
import com.ixdarix.knowchat.network.NetworkError;

/**
 * 网络错误的提示方式：本地网络错误（超时、无连接、服务繁忙）直接显示其文字，服务端的失败由页面自己提示
 */
public class NetworkErrorHelper {

    public static boolean shouldShowMessage(NetworkError error) {
        // A null error gives a null code, which matches none of the constants, so the result is
        // false.
        String code = error == null ? null : error.getErrorCode();
        return ErrorCodes.NETWORK_ERROR.equals(code) || ErrorCodes.NETWORK_TIMEOUT_ERROR.equals(code)
                || ErrorCodes.NO_CONNECTION_ERROR.equals(code);
    }
}
