/*
 * Builds a NetworkError from a pack whose request failed, copying its return flag as the error
 * code, its formatted return text as the message, and its download URL. handleFailure then
 * compares that code with the constants in ErrorCodes.
 */
package com.ixdarix.knowchat.network;

import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.StringUtils;

public class ResponseConverter {

    public static NetworkError convert(BasicToPack pack) {
        NetworkError failure = new NetworkError();
        String flag = pack.returnFlag;
        String message = StringUtils.formatText(pack.returnText);
        failure.setDownloadUrl(pack.downloadUrl);
        failure.setErrorCode(flag);
        failure.setErrorMessage(message);
        return failure;
    }
}
