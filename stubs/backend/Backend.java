package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the app's server, which can't be had here: an HTTP server on loopback with its
 * state in memory, seeded from seed.json beside this file. Every answer is the envelope that
 * BaseRes reads: {"retCode":"000000","retMsg":...,"retData":...}; an endpoint's error gives its
 * own code. Each part of the app adds its endpoints in one class (UserApi, ...).
 */
public class Backend {

    /** An endpoint's answer when the call is refused: its code and message go into the envelope. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its path, its parameters (query, form or JSON body) and any uploaded files. */
    public static class Call {
        public final String path;
        public final JSONObject params;
        public final Map<String, byte[]> files;

        Call(String path, JSONObject params, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public String get(String key) {
            return params.getString(key);
        }

        /** The named parameter, refused with code 000001 when it is missing or empty. */
        public String need(String key) {
            String value = get(key);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError("000001", "参数" + key + "不能为空");
            }
            return value;
        }
    }

    /** What an endpoint does with a call: its answer is the envelope's retData. */
    public interface Endpoint {
        Object handle(Call call);
    }

    /** A file that the server hands out as it is. */
    public interface Download {
        byte[] bytes(Call call);
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private final Map<String, Download> downloads = new ConcurrentHashMap<String, Download>();
    /** Every call that reached the server, oldest first. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    /** The seed data, changed in place as calls change the state. */
    public final JSONObject data;

    public Backend() throws IOException {
        data = JSON.parseObject(new String(readAll(Backend.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        UserApi.install(this);
        FileApi.install(this);
        ShopApi.install(this);
        HomeApi.install(this);
        AccountApi.install(this);
        MessageApi.install(this);
        UpgradeApi.install(this);
        WebApi.install(this);
        AddressApi.install(this);
        CouponApi.install(this);
        OrderApi.install(this);
        MyOrderApi.install(this);
        SwipeApi.install(this);
    }

    /** Starts a server on a free loopback port. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address that the app's Config is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void endpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void download(String path, Download download) {
        downloads.put(path, download);
    }

    /** The calls made to one path, oldest first. */
    public List<Call> callsTo(String path) {
        List<Call> found = new ArrayList<Call>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.path.equals(path)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        JSONObject params = parse(exchange, files);
        Call call = new Call(path, params, files);
        calls.add(call);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        Download download = downloads.get(path);
        Endpoint endpoint = endpoints.get(path);
        if (download != null) {
            body = download.bytes(call);
            type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        } else if (endpoint == null) {
            status = 404;
            body = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            JSONObject envelope = new JSONObject();
            try {
                envelope.put("retData", endpoint.handle(call));
                envelope.put("retCode", "000000");
                envelope.put("retMsg", "成功");
            } catch (ApiError e) {
                envelope.put("retCode", e.code);
                envelope.put("retMsg", e.getMessage());
            }
            body = envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JSONObject parse(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
        JSONObject params = new JSONObject();
        form(params, exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return params;
        }
        if (type.startsWith("application/json")) {
            params.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(params, files, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            form(params, new String(body, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void form(JSONObject params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(JSONObject params, Map<String, byte[]> files, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
