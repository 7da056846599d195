package com.brireren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK's sign-in and billing server on 127.0.0.1:8686 (the manifest's XM_SDK_URL).
 * A user id per device, signs with its own key, a role per user, an order per pay; it never marks
 * an order paid.
 */
public class XmServer {
    public static final String KEY = "xm-stand-in-key";
    /** init settings per package: channel, has_ad, ad_code_id */
    private static final Map<String, String[]> APPS = Map.of("com.ralsario.xiuzhengfree", new String[]{"xm_official", "true", "945000001"});
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Object> roles = new HashMap<>();

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8686), 0);
        server.createContext("/", new XmServer()::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
        }
        JSONObject answer = new JSONObject(Map.of("code", 0, "msg", ""));
        try {
            answer.put("data", answer(exchange.getRequestURI().getPath().substring(1), p));
        } catch (Exception e) {
            answer = new JSONObject(Map.of("code", 1, "msg", String.valueOf(e.getMessage())));
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject answer(String action, Map<String, String> p) throws Exception {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (action.equals("init")) {
            String[] app = APPS.get(p.get("package"));
            if (app == null) {
                throw new Exception("应用未配置");
            }
            return new JSONObject().put("channel", app[0]).put("has_ad", Boolean.parseBoolean(app[1])).put("ad_code_id", app[2]);
        }
        if (action.equals("login")) {
            String id = users.computeIfAbsent(p.get("device_id"), device -> String.valueOf(10001 + users.size()));
            return new JSONObject().put("user_id", id).put("timestamp", time).put("sign", md5(id + time + KEY)).put("sdk_flag", "xm");
        }
        if (!users.containsValue(p.get("user_id"))) {
            throw new Exception("用户未登录");
        }
        if (action.equals("role")) {
            roles.put(p.get("user_id"), p);
            return new JSONObject(p);
        }
        if (!action.equals("pay")) {
            throw new Exception("未知接口");
        }
        String prepayId = UUID.randomUUID().toString().replace("-", "");
        String nonce = md5(prepayId + time);
        return new JSONObject().put("appid", "wx0000000000000000").put("partnerid", "1900000000").put("prepayid", prepayId)
                .put("noncestr", nonce).put("timestamp", time).put("sign", md5(prepayId + nonce + time + KEY).toUpperCase());
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }
}
