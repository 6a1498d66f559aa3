// Stand-in for the IM and call service's own connection: the logged-in account, requests to the server stand-in's /nim/ paths, the poll thread, the current call and the observers.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Link {

    public static volatile String account;
    private static volatile String token;
    private static volatile Thread poller;

    /** 当前通话：id（0 为无），本方是否已进入频道，对方是否已进入，是否视频 */
    public static long chatId;
    public static boolean inChannel;
    static boolean peerJoined;
    public static boolean video;

    public static final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<AVChatData>> incomingObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();
    public static final List<AVChatStateObserverLite> stateObservers = new CopyOnWriteArrayList<>();
    public static volatile MsgAttachmentParser attachmentParser;

    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "nim-request");
        thread.setDaemon(true);
        return thread;
    });

    public interface Reply {
        /** On the main looper: the server's answer (its "code" 200 when done), or the error. */
        void done(JsonObject reply, Throwable error);
    }

    public static <T> void observe(List<T> list, T observer, boolean register) {
        if (!register) {
            list.remove(observer);
        } else if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Sends one request on the request thread; the answer comes back on the main looper. */
    public static void send(String path, String body, Reply reply, String... query) {
        String who = account, key = token;
        REQUESTS.execute(() -> {
            JsonObject answer = null;
            Throwable error = null;
            try {
                answer = request(path, body, who, key, query);
            } catch (Exception e) {
                error = e;
            }
            JsonObject a = answer;
            Throwable e = error;
            if (reply != null) {
                onMain(() -> reply.done(a, e));
            }
        });
    }

    public static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    /** Hands a reply to a RequestCallback as the service does: 200 succeeds with the result. */
    public static <T> void finish(RequestCallback<T> callback, JsonObject reply, Throwable error, T result) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onException(error);
        } else if (code(reply) == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code(reply));
        }
    }

    private static JsonObject request(String path, String body, String who, String key, String... query) throws IOException {
        if (who == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1000);    // 未登录
            return reply;
        }
        StringBuilder url = new StringBuilder(System.getProperty("knowchat.server.url", "http://127.0.0.1:8090/"))
                .append("nim/").append(path).append("?account=").append(enc(who)).append("&token=").append(enc(key));
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.append('&').append(query[i]).append('=').append(enc(query[i + 1]));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static String enc(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /** 登录：核对帐号与 token，成功后开始收取 */
    public static void login(String who, String key, Reply reply) {
        stopPolling();
        REQUESTS.execute(() -> {
            JsonObject answer = null;
            Throwable error = null;
            try {
                answer = request("login", null, who, key);
                if (code(answer) == 200) {
                    account = who;
                    token = key;
                    startPolling(answer.get("session").getAsString());
                }
            } catch (Exception e) {
                error = e;
            }
            JsonObject a = answer;
            Throwable e = error;
            onMain(() -> reply.done(a, e));
        });
    }

    public static void logout() {
        stopPolling();
        account = null;
        token = null;
    }

    private static synchronized void stopPolling() {
        poller = null;
    }

    private static synchronized void startPolling(String session) {
        String who = account, key = token;
        Thread thread = new Thread(() -> {
            while (poller == Thread.currentThread()) {
                try {
                    JsonArray events = request("poll", null, who, key, "session", session).getAsJsonArray("events");
                    if (poller == Thread.currentThread() && events != null && events.size() > 0) {
                        onMain(() -> {
                            for (JsonElement event : events) {
                                deliver(event.getAsJsonObject());
                            }
                        });
                    }
                } catch (Exception e) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "nim-poll");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    /** One event from the server, on the main looper, to the observers of its kind. */
    static void deliver(JsonObject event) {
        String type = event.get("type").getAsString();
        String from = event.get("account").getAsString();
        long id = event.has("chatId") ? event.get("chatId").getAsLong() : 0;
        if ("msg".equals(type)) {
            String attach = event.get("attach").getAsString();
            MsgAttachmentParser parser = attachmentParser;
            IMMessage message = new IMMessage(event.get("uuid").getAsString(), from, event.get("to").getAsString(),
                    parser == null ? null : parser.parse(attach), attach, event.get("time").getAsLong());
            for (Observer<List<IMMessage>> observer : messageObservers) {
                observer.onEvent(Collections.singletonList(message));
            }
        } else if ("call".equals(type)) {
            boolean isVideo = event.get("video").getAsBoolean();
            if (chatId == 0) {
                chatId = id;
                video = isVideo;
            }
            AVChatData data = new AVChatData(id, from, isVideo, event.get("extra").getAsString());
            for (Observer<AVChatData> observer : incomingObservers) {
                observer.onEvent(data);
            }
        } else if ("join".equals(type)) {
            joined(id, from);
        } else if ("hangup".equals(type)) {
            boolean talking = peerJoined && chatId == id;
            for (Observer<AVChatCommonEvent> observer : hangUpObservers) {
                observer.onEvent(new AVChatCommonEvent(id, from));
            }
            if (talking) {
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onUserLeave(from, 0);
                }
            }
            if (chatId == id) {
                endChat();
            }
        } else if ("control".equals(type)) {
            for (Observer<AVChatControlEvent> observer : controlObservers) {
                observer.onEvent(new AVChatControlEvent(id, from, event.get("command").getAsByte()));
            }
        }
    }

    /** 双方进入频道：本方加入、对方加入、通话建立，视频通话还有对方首帧 */
    public static void joined(long id, String peer) {
        chatId = id;
        inChannel = true;
        peerJoined = true;
        for (AVChatStateObserverLite observer : stateObservers) {
            observer.onJoinedChannel(200, null, null, 0);
            observer.onUserJoined(peer);
            observer.onCallEstablished();
            if (video) {
                observer.onFirstVideoFrameAvailable(peer);
            }
        }
    }

    public static void endChat() {
        chatId = 0;
        inChannel = false;
        peerJoined = false;
        video = false;
    }

    /** A request under way; its callback is read when the answer comes. */
    public static class Call<T> implements AbortableFuture<T> {
        public volatile RequestCallback<T> callback;
        public volatile boolean aborted;

        @Override
        public void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }
}
