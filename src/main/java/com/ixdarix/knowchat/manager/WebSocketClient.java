/*
 * Wraps an OkHttp WebSocket, keeping the socket and a connected flag under this instance's lock
 * and forwarding OkHttp callbacks to a single ConnectionListener. sendRequest creates the OkHttp
 * client and internal listener lazily and starts an asynchronous connection; the socket and the
 * connected flag are set only when onOpen arrives. close tears down both the socket and the
 * client's dispatcher, so the next sendRequest builds a fresh client. The send methods drop data
 * while disconnected.
 */
package com.ixdarix.knowchat.manager;

import okio.ByteString;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 封装WebSocket客户端
 */

public class WebSocketClient {

    /**
     * 网络请求
     */
    private OkHttpClient httpClient;
    /**
     * websocket客户端
     */
    private WebSocket socket;
    /**
     * websocket事件监听器
     */
    private WebSocketListener socketListener;
    /**
     * socket连接状态
     */
    private boolean connected;

    /**
     * May be null, and every forwarding callback checks for that before use.
     */
    private ConnectionListener listener;

    /**
     * Exceptions such as an invalid URL rejected by Request.Builder are printed and swallowed, so
     * the caller gets no signal that the request failed.
     */
    public synchronized void sendRequest(String requestUrl) {
        try {
            ensureInitialized();
            Request request = new Request.Builder().url(requestUrl).build();
            // newWebSocket returns at once; the returned socket is not kept, and the live socket
            // is captured later in onOpen.
            httpClient.newWebSocket(request, socketListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认初始化
     * 初始化客户端
     * 初始化websocket监听
     * */
    private void ensureInitialized() {
        // close sets httpClient to null after shutting down its executor, so a new client is built
        // here on the next connection. The 30-second ping interval makes OkHttp send
        // protocol-level pings on its own.
        if (null == httpClient) {
            httpClient = new OkHttpClient.Builder()
                    .pingInterval(30L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        if (null == socketListener) {
            socketListener = new SocketListener();
        }
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    private class SocketListener extends WebSocketListener {
        // 连接成功
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // OkHttp calls back on its own threads, so the lock keeps socket and connected
            // consistent with concurrent close and send calls.
            synchronized (WebSocketClient.this) {
                socket = webSocket;
                connected = true;
            }
            // The listener is called after the lock is released, so other threads are not blocked
            // while it runs.
            if (listener != null) {
                listener.onOpen();
            }
        }

        // 收到二进制消息，按文本处理
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames are decoded as UTF-8 and delivered through the same path as text
            // frames.
            onMessage(webSocket, bytes.utf8());
        }

        // 收到文本消息
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (listener != null) {
                listener.onMessage(text);
            }
        }

        // 连接关闭回调
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            boolean previouslyConnected;
            synchronized (WebSocketClient.this) {
                // onClosed is reported only on a transition out of connected. A close handshake
                // that fires both onClosing and onClosed therefore notifies only once, and a close
                // made by this client after it cleared the flag notifies not at all.
                previouslyConnected = connected;
                connected = false;
            }
            if (previouslyConnected && listener != null) {
                listener.onClosed();
            }
        }

        // 连接关闭回调
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // This uses the same transition check as onClosed; whichever callback arrives first
            // reports the close.
            boolean previouslyConnected;
            synchronized (WebSocketClient.this) {
                previouslyConnected = connected;
                connected = false;
            }
            if (previouslyConnected && listener != null) {
                listener.onClosed();
            }
        }

        // 连接失败
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (WebSocketClient.this) {
                // Unlike the close callbacks, failure is reported even if the socket never opened,
                // for example when the handshake fails.
                connected = false;
            }
            if (listener != null) {
                listener.onFailure(t);
            }
        }
    }

    public synchronized void close() {
        //主动关闭
        connected = false;
        if (socket != null) {
            // This sends a normal close frame with code 1000, then cancel drops the connection
            // immediately without waiting for the server's reply.
            socket.close(1000, "关闭连接");
            socket.cancel();
            socket = null;
        }
        if (httpClient != null) {
            // Cancelling calls and shutting down the executor stops the client's background
            // threads, which is why the client cannot be reused afterwards.
            httpClient.dispatcher().cancelAll();
            httpClient.dispatcher().executorService().shutdown();
            httpClient = null;
        }
    }

    public synchronized boolean sendText(String message) {
        // Returns false while disconnected. Otherwise the result is OkHttp's own, which is false
        // when the socket is closing or its outgoing queue is full.
        if (socket != null && connected) {
            return socket.send(message);
        }
        return false;
    }

    public synchronized boolean sendBytes(ByteString data) {
        if (socket != null && connected) {
            return socket.send(data);
        }
        return false;
    }


    public synchronized boolean isConnected() {
        return connected;
    }

    /**
     * 回调接口
     */
    public interface ConnectionListener {
        /**
         * 连接成功
         */
        void onOpen();

        /**
         * 收到消息
         */
        void onMessage(String message);

        /**
         * 连接错误
         */
        void onFailure(Throwable e);

        /**
         * 关闭连接
         */
        void onClosed();
    }
}
