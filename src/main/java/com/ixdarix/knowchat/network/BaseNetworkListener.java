/*
 * Volley callback that parses an XML response body into the pack type through that class's static
 * parse method, then routes to onSuccess or to the failure path. Server-reported and transport
 * failures are both turned into a NetworkError and passed to handleFailure. handleFailure can
 * divert force-update and login-forbid codes to a screen posted through ActivityGuard; otherwise
 * it calls onFailure and then onFinished. Failures are reported to EventTracker under a module
 * name derived from the pack class.
 */
package com.ixdarix.knowchat.network;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.activity.guard.ActivityGuard;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 基本网络回调
 *
 */
public abstract class BaseNetworkListener<T extends BasicToPack> implements Response.ErrorListener, Response.Listener {
    private String moduleName = "";
    /**
     * Overwritten on each server-reported failure and used only to decide whether that failure is
     * tracked.
     */
    private String localizedMessage = "";
    private Class packClass;
    private String requestName;

    public BaseNetworkListener(Class<T> packClass, String requestName) {
        this.packClass = packClass;
        this.requestName = requestName;
        // For example a class named LoginToPack gives "Login", and any class name not ending in
        // ToPack gives an empty module name.
        moduleName = moduleNameOf(this.packClass);
    }


    @Override
    public void onResponse(Object response) {
        // The request is expected to deliver a String body; any other type would throw
        // ClassCastException here.
        String xml = (String) response;
        handleResponse(xml);
    }

    @SuppressWarnings("unchecked")
    private T parsePack(String xml) {
        T pack = null;
        try {
            // The pack class must declare a static parse(String) method, which is invoked with a
            // null receiver. A missing method or an exception inside parse leaves pack null, and
            // the caller then handles it like an unreadable response.
            pack = (T) packClass.getMethod("parse", String.class).invoke(null, xml);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return pack;
    }

    public void handleResponse(String xml) {
        // An empty body becomes a synthetic error with status 200. It is neither a timeout nor a
        // no-connection error, so onErrorResponse gives it the server-busy message.
        if (StringUtils.isEmpty(xml)) {
            onErrorResponse(new VolleyError(new NetworkResponse(200, null, false, 0L, null)));
            return;
        }
        T pack = parsePack(xml);
        if (null != pack) {
            if (pack.success()) {
                onSuccess(pack);
                // On the failure path onFinished is called from handleFailure instead, so each
                // handled response finishes once unless the error code is intercepted.
                onFinished();
            } else {
                NetworkError failure = ResponseConverter.convert(pack);
                // This error only supplies the status code 200 and the network time for the
                // tracking call below.
                VolleyError error = new VolleyError(new NetworkResponse(200, null, false, 0L, null));
                failure.setResponseXml(xml);// 可能会报错的xml
                handleFailure(failure);
                localizedMessage = translateErrorMessage(failure.getErrorCode());
                // Only the system-error and parameter-error codes produce a translated message, so
                // only those server failures are tracked.
                if (StringUtils.isNotEmpty(localizedMessage)) {
                    EventTracker.trackServerFail(moduleName,
                            failure.getErrorMessage(),
                            error.networkResponse.statusCode + "",
                            "",
                            error.getNetworkTimeMs() + "",
                            localizedMessage);
                }
            }

        } else {
            onErrorResponse(new VolleyError(new NetworkResponse(200, null, false, 0L, null)));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkError failure = new NetworkError();
        if (error instanceof TimeoutError) {
            failure.setErrorCode(ErrorCodes.NETWORK_TIMEOUT_ERROR);
            failure.setErrorMessage(MyApplication.getInstance().getString(R.string.kc_response_http_timeout) + " " + requestName);
        } else if (error instanceof NoConnectionError) {
            failure.setErrorCode(ErrorCodes.NO_CONNECTION_ERROR);
            failure.setErrorMessage(MyApplication.getInstance().getString(R.string.kc_net_error));
        } else {
            failure.setErrorCode(ErrorCodes.NETWORK_ERROR);
            failure.setErrorMessage(MyApplication.getInstance().getString(R.string.kc_response_server_busy));
        }
        handleFailure(failure);
        // The status code is reported as 0 when Volley has no network response, as with timeouts.
        EventTracker.trackServerFail(moduleName,
                "",
                (error.networkResponse == null ? 0 : error.networkResponse.statusCode) + "",
                failure.getErrorMessage(),
                error.getNetworkTimeMs() + "",
                "");
    }

    public void onFailure(NetworkError failure) {
    }

    public void handleFailure(NetworkError failure) {
        String errorCode = failure.getErrorCode();
        // Intercepted codes skip both onFailure and onFinished, so subclasses never see those
        // failures.
        if (shouldInterceptErrors()) {
            if (ErrorCodes.FORCE_UPDATE_ERROR.equals(errorCode)) {
                showForceUpdate(failure);
                return;
            }
            if (ErrorCodes.LOGIN_FORBID.equals(errorCode)) {
                showLoginForbid(failure);
                return;
            }
        }
        onFailure(failure);
        onFinished();
    }

    public abstract void onSuccess(T pack);

    public void onFinished() {
    }

    public boolean shouldInterceptErrors() {
        return true;
    }

    private void showForceUpdate(NetworkError failure) {
        LoginRedirectHandler handler = new LoginRedirectHandler(this, failure);
        ActivityGuard.post(MyApplication.getInstance(), handler);
    }

    private void showLoginForbid(NetworkError failure) {
        LoginForbidHandler handler = new LoginForbidHandler(this, failure);
        ActivityGuard.post(MyApplication.getInstance(), handler);
    }

    private String moduleNameOf(Class<T> packClass) {
        String className = packClass.getSimpleName();
        if (className.endsWith("ToPack")) {
            return className.substring(0, className.length() - "ToPack".length());
        }
        return "";
    }

    private String translateErrorMessage(String errorCode) {
        String message = "";
        // The codes are built with the same prefix as ErrorCodes, so the full flag from the server
        // must match exactly.
        if ((ErrorCodes.FAILURE_PREFIX + "$System_Error$").equals(errorCode)) {
            message = "系统错误";
        } else if ((ErrorCodes.FAILURE_PREFIX + "$Parameter_Error$").equals(errorCode)) {
            message = "参数错误";
        }
        return message;
    }
}
