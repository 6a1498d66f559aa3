/*
 * A Volley string request that encrypts its body and decrypts its reply with one fixed key. The
 * constructor appends the check code and data type to the URL, sets a single-try 10 second policy,
 * and records the port name and start time. Set the body with setBody before queueing, because
 * getBody reads it only when Volley sends. Volley errors are reported through EventTracker, as are
 * replies carrying either of the two failure flags known to toErrorText.
 */
package com.ixdarix.knowchat.request;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.CryptoUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类为需要使用固定秘钥的请求构造queue
 *
 */
public class FixedKeyRequest extends StringRequest{
	/**用于向服务器发送的报文；*/
	private String body;
	/**{@link EventTracker#trackServerFail(String, String, String, String, String, String)}上传需要*/
	private String portName ="";
	/**{@link EventTracker#trackServerFail(String, String, String, String, String, String)}上传需要*/
	private String errorMessage="";

	/**{@link EventTracker#trackServerFail(String, String, String, String, String, String)}上传需要*/
	private long startTime = 0,endTime = 0,elapsedTime = 0;
	
	/**
	 * Creates a new request with the given method.
	 *
	 * @param method the request {@link Method} to use
	 * @param url URL to fetch the string at
	 * @param listener Listener to receive the String response
	 * @param errorListener Error listener, or null to ignore errors
	 */
	public FixedKeyRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		// The 0x01 literal is concatenated as an int, so the URL ends with &DataType=1.
		super(method, url+"&CheckCode="+"0000000000"+ ";6.00.1.0;android;103;0"+"&DataType="+0x01, listener,
				errorListener);
		// A 10000 ms timeout with 0 retries means a slow server yields one TimeoutError instead of
		// a resent request.
		this.setRetryPolicy(
                new DefaultRetryPolicy(
                		10000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The port name is read from the caller's url before the suffix above is added, so the
		// port name is the last thing in it.
		this.portName=extractPortName(url);
		// The clock starts at construction, so the elapsed time reported later also covers time
		// spent waiting in the queue.
		this.startTime=SystemClock.elapsedRealtime();
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> map = new HashMap<String, String>();
		// Asks the server to close the connection after each reply instead of keeping it open.
		map.put("connection", "close");
		return map;
	}



	@Override
	public byte[] getBody() throws AuthFailureError {
		byte[] body2 = null;
		try {
			String body3 = CryptoUtils.encrypt(body,"ABCDEFGHIJK12345");
			body2 = body3.getBytes();
		} catch (Exception e) {
			// Wrapping the failure in AuthFailureError lets Volley end the request through
			// deliverError instead of sending anything.
			throw new AuthFailureError("Unable to encrypt request body", e);
		}
		return body2;
	}
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String ss;
		try {
			String str3 = new String(response.data, "utf-8");
			str3 = CryptoUtils.decrypt(str3,"ABCDEFGHIJK12345");
			ss = str3;
		} catch (Exception e) {
			// If the reply cannot be decrypted, it is passed on as raw text in the platform
			// charset, so plain replies still reach the listener.
			String str3 = new String(response.data);
			ss = str3;
		}
		return Response.success(ss, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		// The listener gets the reply first; the tracking below does not change what it receives.
		super.deliverResponse(response);
		BasicToPack basicToPack=BasicToPack.parse(response);
		if (basicToPack!=null) {
			String returnFlag=basicToPack.returnFlag;
			String returnText=basicToPack.returnText;
			// Only replies with both fields set and a flag starting with #FAILURE# are timed, and
			// only the two flags toErrorText maps are sent on.
			if (StringUtils.isNotEmpty(returnFlag)&&StringUtils.isNotEmpty(returnText)&&returnFlag.startsWith("#FAILURE#")) {
				endTime=SystemClock.elapsedRealtime();
				elapsedTime = endTime - startTime;
				errorMessage=toErrorText(returnFlag);
				returnText = StringUtils.formatText(returnText);
				if (StringUtils.isNotEmpty(errorMessage)) {
					EventTracker.trackServerFail(portName ,returnText, "200", "", "" + elapsedTime ,
							errorMessage);
				}
			}
		}
	}
	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		// Errors with no HTTP response, such as timeouts, are reported with status 0.
		int errorCode = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
		long responseTime = error.getNetworkTimeMs();
		String errorMessages = " ";
		if (error instanceof TimeoutError) {
			errorMessages = MyApplication.getInstance().getString(R.string.kc_response_http_timeout);
		} else if(error instanceof NoConnectionError){
			errorMessages = MyApplication.getInstance().getString(R.string.kc_net_error);
		}else {
			errorMessages = MyApplication.getInstance().getString(R.string.kc_response_server_busy);
		}
		EventTracker.trackServerFail(portName ,
				" ", errorCode + " ", errorMessages, " " + responseTime ,
				" ");
	}

	/**
	 * gets the portName from url of request input.
	 * @param url is the url of request.
	 * @return
	 * 		the PortName.
	 * */
	private String extractPortName(String url){
		String portName = "";
		if (url == null || url.length() <= 0) {
			return portName;
		}
		// Adding 6 skips the six characters of &Port=; for
		// ...PortCall?Unid=AB12&Port=GuardPesonQuery the result is GuardPesonQuery.
		int start=url.indexOf("&") + 6;
		int end=url.length();
		portName = url.substring(start, end);
		return portName;
	}
	/**
	 * servers-to-text
	 * @param flag
	 * 		ReturnFlag from the {@link BasicToPack}
	 * @return
	 * 		the Error_Text.
	 * */
	private String toErrorText(String flag){
		String errorText="";
		// Any other #FAILURE# flag gives an empty string, which suppresses the report in
		// deliverResponse.
		if ("#FAILURE#$System_Error$".equals(flag)) {
			errorText="系统错误";
		}else if ("#FAILURE#$Parameter_Error$".equals(flag)) {
			errorText="参数错误";
		}
		return errorText;
	}
}
