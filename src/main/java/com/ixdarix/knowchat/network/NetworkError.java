/*
 * Holds the outcome of a failed request as four strings, each starting empty rather than null.
 * getReturnFlag returns the same value as getErrorCode, and getReturnText and getMessage both
 * return the error message, so these are aliases with no setters of their own.
 */
package com.ixdarix.knowchat.network;

/**
 * 请求失败信息：错误码为服务器返回的 ReturnFlag 或本地网络错误码
 */
public class NetworkError {

    private String errorCode = "";
    private String errorMessage = "";
    private String downloadUrl = "";
    private String responseXml = "";

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns the raw text stored by setResponseXml.
     */
    public String getResponse() {
        return responseXml;
    }

    public void setResponseXml(String responseXml) {
        this.responseXml = responseXml;
    }

    public String getReturnFlag() {
        return errorCode;
    }

    public String getReturnText() {
        return errorMessage;
    }

    public String getMessage() {
        return errorMessage;
    }
}
