/*
 * Keeps one shared WebSocket connection to the server alive with periodic heartbeats. connect
 * builds the request URL from the user's server address and client id, then scheduleHeartBeat
 * prepares an interval timer and opens the socket through WebSocketClient. HeartBeatListener,
 * registered on the client at construction, subscribes to that timer once the socket opens and
 * reads and writes the package-private timer, subscription, client, retryDelay and reconnecting
 * fields. reconnect retries on a doubling delay, and disconnect disposes both timers and closes
 * the client.
 */
package com.ixdarix.knowchat.manager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.concurrent.TimeUnit;

public class HeartBeatManager {

    public static final String TAG = "HeartBeatManager";

    /**
     * 发送心跳的频率/秒
     */
    public static final int HEART_BEAT_INTERVAL = NumberUtils.toInt(UserManager.getHeartBeatInterval());
    /**
     * 服务器地址
     */
    public static final String SERVER_URL = UserManager.getServerUrl();
    /**
     * 重试时间间隔
     */
    public int retryDelay = 2;
    /**
     * 请求地址
     */
    private String requestUrl = "";
    /**
     * 计时器
     */
    Observable<Long> timer;
    /**
     * 心跳订阅
     */
    Disposable subscription;
    /**
     * WebSocket客户端
     */
    WebSocketClient client;
    /**
     * 重试订阅
     */
    private Disposable retrySubscription;

    /**
     * Set true by disconnect and checked and cleared by HeartBeatListener.onFailure, so a failure
     * raised by this manager's own close returns early instead of scheduling another retry.
     */
    boolean reconnecting = false;

    private HeartBeatManager() {
        // One client and one listener serve every connect and reconnect of the singleton.
        client = new WebSocketClient();
        client.setListener(new HeartBeatListener(this));
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation ensures the instance is built exactly once.
     */
    private static class SingletonHolder {
        private static final HeartBeatManager INSTANCE = new HeartBeatManager();
    }
    public static HeartBeatManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /**
     *  连接后自动进入心跳
     */
    public void connect() {
        // The server URL is read again here rather than taken from the static SERVER_URL snapshot,
        // so a changed address takes effect on the next connect.
        String clientId = UserManager.getClientId();
        StringBuilder sb = new StringBuilder();
        sb.append(UserManager.getServerUrl());
        sb.append("?id=");
        sb.append(clientId);

        // The result has the form serverUrl?id=clientId.
        requestUrl = sb.toString();

        //连接后开始心跳
        scheduleHeartBeat(HEART_BEAT_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * 启动心跳任务
     */
    public void scheduleHeartBeat(int period, TimeUnit unit) {
        // When the socket is already connected the call does nothing, so repeated connect calls
        // never open a second socket.
        if (!client.isConnected()) {
            cancelTimer();
            // The first tick comes at delay zero, so the listener sends a ping as soon as it
            // subscribes in onOpen and then once every period.
            timer = Observable.interval(0L, period, unit);
            sendRequest();
        }
    }

    /**
     * 发起WebSocket连接
     */
    private void sendRequest() {
        client.sendRequest(requestUrl);
    }

    public void disconnect() {
        cancelTimer();
        // Disposing a pending retry means an explicit disconnect also stops any backoff in
        // progress.
        if (retrySubscription != null && !retrySubscription.isDisposed()) {
            retrySubscription.dispose();
        }
        reconnecting = true;
        client.close();
    }

    /**
     * 取消心跳
     */
    private void cancelTimer() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * 重试连接
     */
    final void reconnect() {
        // retryDelay starts at 2 and doubles after each attempt, so retries wait 2, 4, 8, 16, 32
        // and 64 seconds. Once it reaches 128 this check fails and no further retries happen until
        // onOpen resets the delay to 2.
        if (retryDelay <= 64) {
            // disconnect sets reconnecting, so an onFailure raised by closing a live socket returns
            // early instead of scheduling another retry.
            disconnect();
            // The retry timer is assigned after disconnect, because disconnect disposes
            // retrySubscription and would otherwise cancel it.
            retrySubscription = Observable.timer(retryDelay, TimeUnit.SECONDS).subscribe((Consumer<Long>) l -> onHeartBeat(l));
            retryDelay *= 2;
        }
    }

    /**
     * 重试时连接服务器
     */
    private void onHeartBeat(Long aLong) throws Exception {
        // Rebuilds the URL and goes through scheduleHeartBeat again, which opens the socket only
        // if it is still disconnected.
        connect();
    }

    public boolean isConnected() {
        return client.isConnected();
    }
}
