// Stand-in server: the IM and call service between members (plain paths /nim/<action>?account=&token=..., JSON replies):
// per-account event queues (messages, rings, joins, hang-ups, control commands) that each logged-in app polls,
// the calls and their states, what each account sent; tests act as the other member through the public methods.
package knowchat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class NimHandlers {

    /** One message as an account sent it: content is the attachment text (the app's CustomAttachment JSON). */
    public static final class Message {
        public final String from;
        public final String to;
        public final String content;
        public final boolean push;

        Message(String from, String to, String content, boolean push) {
            this.from = from;
            this.to = to;
            this.content = content;
            this.push = push;
        }
    }

    /** One call: state "ringing", then "talking" once accepted, "ended" once either side hangs up. */
    public static final class Chat {
        public final long chatId;
        public final String caller;
        public final String callee;
        public final boolean video;
        public final String extra;
        public volatile String state = "ringing";

        Chat(long chatId, String caller, String callee, boolean video, String extra) {
            this.chatId = chatId;
            this.caller = caller;
            this.callee = callee;
            this.video = video;
            this.extra = extra;
        }

        String peerOf(String account) {
            return caller.equals(account) ? callee : caller;
        }
    }

    private final Store store;
    private final Map<String, List<JsonObject>> queues = new LinkedHashMap<>();
    private final Map<String, List<Message>> sent = new LinkedHashMap<>();
    private final Map<Long, Chat> chats = new LinkedHashMap<>();
    /** Each login's number per account: a poll of an earlier login gets nothing more. */
    private final Map<String, Integer> sessions = new LinkedHashMap<>();
    private long nextChatId = 6000000001L;

    NimHandlers(Store store) {
        this.store = store;
    }

    /** Answers /nim/<action>: the token must be the member's NIM token. */
    String serve(String action, Map<String, String> query, String body) throws InterruptedException {
        String account = query.getOrDefault("account", "");
        Member member = store.member(account);
        if (member == null || !member.nimToken.equals(query.get("token"))) {
            return code(302).toString();
        }
        switch (action) {
            case "login":
                JsonObject reply = code(200);
                reply.addProperty("session", login(account));
                return reply.toString();
            case "poll":
                reply = code(200);
                reply.add("events", take(account, query.getOrDefault("session", ""), 2000));
                return reply.toString();
            case "send":
                sendAs(account, query.getOrDefault("to", ""), body, !"false".equals(query.get("push")));
                return code(200).toString();
            case "call":
                reply = code(200);
                reply.addProperty("chatId", dialAs(account, query.getOrDefault("to", ""),
                        "true".equals(query.get("video")), query.getOrDefault("extra", "")));
                return reply.toString();
            case "accept":
                Chat chat = chat(Long.parseLong(query.getOrDefault("chatId", "0")));
                if (!accept(account, chat == null ? 0 : chat.chatId)) {
                    return code(404).toString();
                }
                reply = code(200);
                reply.addProperty("peer", chat.caller);
                reply.addProperty("video", chat.video);
                return reply.toString();
            case "hangup":
                hangUp(account, Long.parseLong(query.getOrDefault("chatId", "0")));
                return code(200).toString();
            default:
                return code(404).toString();
        }
    }

    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private synchronized void push(String account, JsonObject event) {
        queues.computeIfAbsent(account, k -> new ArrayList<>()).add(event);
        notifyAll();
    }

    private synchronized int login(String account) {
        sessions.merge(account, 1, Integer::sum);
        notifyAll();
        return sessions.get(account);
    }

    /** The account's queued events, waiting up to waitMillis for the first; none for an earlier login's poll. */
    private synchronized JsonArray take(String account, String session, long waitMillis) throws InterruptedException {
        long until = System.currentTimeMillis() + waitMillis;
        List<JsonObject> queue = queues.computeIfAbsent(account, k -> new ArrayList<>());
        JsonArray events = new JsonArray();
        for (long left = waitMillis; queue.isEmpty() && left > 0; left = until - System.currentTimeMillis()) {
            wait(left);
        }
        if (session.equals(String.valueOf(sessions.get(account)))) {
            queue.forEach(events::add);
            queue.clear();
        }
        return events;
    }

    private static JsonObject event(String type, String from, long chatId) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("account", from);
        event.addProperty("chatId", chatId);
        return event;
    }

    /** A message from one account to another (delivered at the receiver's next poll, online or later). */
    public void sendAs(String from, String to, String content) {
        sendAs(from, to, content, true);
    }

    synchronized void sendAs(String from, String to, String content, boolean push) {
        sent.computeIfAbsent(from, k -> new ArrayList<>()).add(new Message(from, to, content, push));
        JsonObject event = event("msg", from, 0);
        event.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        event.addProperty("to", to);
        event.addProperty("attach", content);
        event.addProperty("time", System.currentTimeMillis());
        push(to, event);
    }

    /** What the account sent, oldest first. */
    public synchronized List<Message> sent(String account) {
        return new ArrayList<>(sent.getOrDefault(account, new ArrayList<>()));
    }

    /** Rings the callee (its incoming-call observers fire); returns the call's id. */
    public synchronized long dialAs(String caller, String callee, boolean video, String extra) {
        Chat chat = new Chat(nextChatId++, caller, callee, video, extra);
        chats.put(chat.chatId, chat);
        JsonObject event = event("call", caller, chat.chatId);
        event.addProperty("video", video);
        event.addProperty("extra", extra);
        push(callee, event);
        return chat.chatId;
    }

    /** The callee takes a ringing call: the caller's state observers get joined / established. */
    public synchronized boolean accept(String callee, long chatId) {
        Chat chat = chats.get(chatId);
        if (chat == null || !chat.callee.equals(callee) || !"ringing".equals(chat.state)) {
            return false;
        }
        chat.state = "talking";
        push(chat.caller, event("join", callee, chatId));
        return true;
    }

    /** Either side ends (or refuses, or cancels) the call: the other side's hang-up observers fire. */
    public synchronized boolean hangUp(String account, long chatId) {
        Chat chat = chats.get(chatId);
        if (chat == null || "ended".equals(chat.state) || !(chat.caller.equals(account) || chat.callee.equals(account))) {
            return false;
        }
        chat.state = "ended";
        push(chat.peerOf(account), event("hangup", account, chatId));
        return true;
    }

    /** A control command (2: peer's audio off, 99: peer records the screen) to the other side of the call. */
    public synchronized void control(String account, long chatId, byte command) {
        Chat chat = chats.get(chatId);
        JsonObject event = event("control", account, chatId);
        event.addProperty("command", command);
        push(chat.peerOf(account), event);
    }

    public synchronized Chat chat(long chatId) {
        return chats.get(chatId);
    }

    /** The newest call the account placed or was rung for, or null. */
    public synchronized Chat lastChat(String account) {
        Chat last = null;
        for (Chat chat : chats.values()) {
            if (chat.caller.equals(account) || chat.callee.equals(account)) {
                last = chat;
            }
        }
        return last;
    }
}
