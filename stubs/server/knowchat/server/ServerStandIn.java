// Stand-in for the app's own server (which can't be had): reads each request as the app sends it
// (PortCall?Port=<name>&CheckCode=<member>;..., body AES-encrypted as CryptoUtils does) and answers
// from the in-memory Store. Runs on its own (main) or in-process for tests, on loopback only.
package knowchat.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ServerStandIn {

    /** The one setting the app reads (ServerConfig). */
    public static final String URL_PROPERTY = "knowchat.server.url";
    static final String FIXED_KEY = "ABCDEFGHIJK12345";
    static final String GUEST_CHECK_CODE = "0000000000";

    private static ServerStandIn shared;

    public final Store store = new Store();
    /** IM messages and calls between members (/nim/ paths); tests act as the other member through it. */
    public final NimHandlers nim = new NimHandlers(store);
    /** Grab-chat requests and calls; tests act as the other member through it. */
    public final GrabCallHandlers grabs = new GrabCallHandlers(this);
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Port names in the order the requests came, for tests and the log. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    /** Ports that a test sets to fail as a server in trouble does (HTTP 500). */
    public final Set<String> portsDown = ConcurrentHashMap.newKeySet();

    /** Answers one port: the request's fields in, the reply text out. */
    public interface Handler {
        String handle(Call call) throws Exception;
    }

    /** One decoded request. */
    public static class Call {
        public final String port;
        public final String checkCode;
        public final String body;
        public final Member caller;
        final Map<String, String> query;

        Call(String port, String checkCode, String body, Member caller, Map<String, String> query) {
            this.port = port;
            this.checkCode = checkCode;
            this.body = body;
            this.caller = caller;
            this.query = query;
        }

        /** Leaf values of an XML body, by tag name. */
        public Map<String, String> xml() {
            return Xml.leaves(body);
        }
    }

    public ServerStandIn() {
        DeviceHandlers.register(this);
        LoginHandlers.register(this);
        PersonHandlers.register(this);
        WalletHandlers.register(this);
        ProfileHandlers.register(this);
        HallHandlers.register(this);
        MomentHandlers.register(this);
        ReportHandlers.register(this);
        StartupHandlers.register(this);
        CallHandlers.register(this);
        grabs.register();
        NoticeHandlers.register(this);
        ChatHandlers.register(this);
    }

    public void on(String port, Handler handler) {
        handlers.put(port, handler);
    }

    public synchronized ServerStandIn start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        store.listenAt(url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** One server per JVM for tests: started on a free port, and the app's setting pointed at it. */
    public static synchronized ServerStandIn shared() throws IOException {
        if (shared == null) {
            shared = new ServerStandIn().start(0);
            System.setProperty(URL_PROPERTY, shared.url());
        }
        return shared;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String reply = "";
        int status = 200;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String port = query.getOrDefault("Port", "");
            String checkCode = query.getOrDefault("CheckCode", "").split(";")[0];
            Member caller = GUEST_CHECK_CODE.equals(checkCode) ? null : store.member(checkCode);
            String key = caller == null ? FIXED_KEY : caller.portPassword;
            if (exchange.getRequestURI().getPath().endsWith("/upload")) {
                reply = Files.upload(store, query, readAll(exchange.getRequestBody()), url());
                key = null;
            } else if (exchange.getRequestURI().getPath().startsWith("/s/")) {
                // a short link (GenerateShortChain) leads to its long address
                String longUrl = WalletHandlers.of(this).shortLinks.get(exchange.getRequestURI().getPath().substring(3));
                if (longUrl != null) {
                    exchange.getResponseHeaders().set("Location", longUrl);
                }
                send(exchange, longUrl == null ? 404 : 302, new byte[0]);
                return;
            } else if (port.isEmpty() && !exchange.getRequestURI().getPath().startsWith("/nim/")) {
                byte[] bytes = Files.named(store, exchange.getRequestURI().getPath());
                if (exchange.getRequestURI().getPath().startsWith("/h5/")) {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                }
                send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
                return;
            } else if (exchange.getRequestURI().getPath().startsWith("/nim/")) {
                String nimBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                send(exchange, 200, nim.serve(exchange.getRequestURI().getPath().substring(5), query, nimBody).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String raw = key == null ? "" : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String body = "";
            if (!raw.isEmpty()) {
                try {
                    body = Codec.decrypt(raw, key);
                } catch (Exception wrongKey) {
                    // a member saved but not yet logged in still sends with the fixed key
                    key = FIXED_KEY;
                    body = Codec.decrypt(raw, key);
                }
            }
            Handler handler = handlers.get(port);
            calls.add(key == null ? "upload" : port);
            if (key == null) {
                // upload: answered in clear
            } else if (handler == null) {
                status = 404;
            } else if (portsDown.contains(port)) {
                status = 500;
            } else {
                reply = Codec.encrypt(handler.handle(new Call(port, checkCode, body, caller, query)), key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
        }
        send(exchange, status, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        ServerStandIn server = new ServerStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("server stand-in at " + server.url());
    }
}
