// Stand-in for the shop API server (not the real service): answers the app's signed GET routes from stubs/server/shop.json, with per-user state in memory.
package com.cydevio.shoppingguide.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final List<String> PICS = Arrays.asList("pic", "logo", "image");
    private static final String[] GOODS = {"id", "title", "pic", "price", "original_price", "sales"};

    private final JsonObject db;
    private final JsonObject userDefaults;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private volatile boolean failing;

    private static class User {
        String nickname;
        int point, signDays, unread;
        LocalDate lastSign;
        final List<Integer> collect = new ArrayList<>();
    }

    private ShopServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream("stubs/server/shop.json"), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        userDefaults = db.getAsJsonObject("user");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public static void main(String[] args) throws Exception {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            if (failing) {
                code = 500;
                out = reply(500, "服务器错误", null);
            } else if (ex.getRequestURI().getPath().startsWith("/img/")) {
                code = 404;
                out = reply(404, "没有图片", null);
            } else {
                out = answer(query(ex.getRequestURI().getRawQuery()));
            }
        } catch (RuntimeException e) {
            out = reply(400, "参数错误", null);
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> p = new TreeMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static String sign(Map<String, String> sorted) {
        StringJoiner s = new StringJoiner("&");
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (!e.getKey().equals("sign")) s.add(e.getKey() + "=" + e.getValue());
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized JsonObject answer(Map<String, String> p) {
        if (!sign(p).equals(p.get("sign"))) return reply(403, "签名错误", null);
        String route;
        try {
            route = new String(Base64.getDecoder().decode(p.containsKey("r") ? p.get("r") : ""), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            route = "?";
        }
        switch (route) {
            case "list/cates": return ok(db.get("cates"));
            case "goods/list": return ok(goods(p));
            case "ddq/rounds": return ok(db.get("rounds"));
            case "brand/cates": return ok(db.get("brand"));
            case "brand/list": {
                JsonArray brands = new JsonArray();
                for (JsonElement b : db.getAsJsonArray("brands")) {
                    if (matches(b.getAsJsonObject(), "cate", p.get("cid"))) brands.add(pick(b.getAsJsonObject(), "id", "name", "logo"));
                }
                JsonObject o = new JsonObject();
                o.add("brands", brands);
                o.add("goods", goods(Collections.singletonMap("brand_cate", p.get("cid"))));
                return ok(o);
            }
            case "nine/nav": return ok(db.get("nine_nav"));
            case "search/hot": return ok(db.get("hot"));
            case "index/config": return ok(db.get("config"));
            case "user/login": return login(p.get("phone"));
            default: break;
        }
        if (!route.startsWith("user/")) return reply(404, "接口不存在", null);
        User u = byToken.get(p.get("token"));
        if (u == null) return reply(401, "请先登录", null);
        JsonObject o = new JsonObject();
        switch (route) {
            case "user/info":
                o.addProperty("nickname", u.nickname);
                o.add("logo", userDefaults.get("logo"));
                o.addProperty("point", u.point);
                o.add("estimate_month", userDefaults.get("estimate_month"));
                o.add("estimate_today", userDefaults.get("estimate_today"));
                o.addProperty("signed", LocalDate.now().equals(u.lastSign));
                o.addProperty("sign_days", u.signDays);
                o.addProperty("unread", u.unread);
                return ok(o);
            case "user/sign":
                if (LocalDate.now().equals(u.lastSign)) return reply(1, "今天已签到", null);
                u.lastSign = LocalDate.now();
                u.signDays++;
                u.point += 10;
                o.addProperty("sign_days", u.signDays);
                o.addProperty("point", u.point);
                return ok(o);
            case "user/msg":
                u.unread = 0;
                return ok(userDefaults.get("messages"));
            case "user/collect": {
                JsonArray list = new JsonArray();
                int invalid = userDefaults.get("invalid").getAsInt();
                for (int id : u.collect) {
                    for (JsonElement g : db.getAsJsonArray("goods")) {
                        if (g.getAsJsonObject().get("id").getAsInt() != id) continue;
                        JsonObject item = pick(g.getAsJsonObject(), GOODS);
                        item.addProperty("invalid", id == invalid);
                        list.add(item);
                    }
                }
                return ok(list);
            }
            case "user/collect/del": {
                String ids = p.containsKey("ids") ? p.get("ids") : "";
                for (String id : ids.split(",")) {
                    if (!id.trim().isEmpty()) u.collect.remove(Integer.valueOf(id.trim()));
                }
                return ok(new JsonPrimitive(u.collect.size()));
            }
            default:
                return reply(404, "接口不存在", null);
        }
    }

    private JsonObject login(String phone) {
        if (phone == null || phone.trim().isEmpty()) return reply(1, "请输入手机号", null);
        phone = phone.trim();
        User u = byPhone.get(phone);
        if (u == null) {
            u = new User();
            u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            u.point = userDefaults.get("point").getAsInt();
            u.unread = userDefaults.getAsJsonArray("messages").size();
            for (JsonElement id : userDefaults.getAsJsonArray("collect")) u.collect.add(id.getAsInt());
            byPhone.put(phone, u);
        }
        String token = UUID.randomUUID().toString();
        byToken.put(token, u);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("nickname", u.nickname);
        return ok(o);
    }

    /** Goods passing every given filter (cid, round, brand_cate, max_price, keyword; empty = no filter). */
    private JsonArray goods(Map<String, String> f) {
        String max = f.get("max_price");
        String keyword = f.get("keyword") == null ? "" : f.get("keyword").trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (matches(g, "cid", f.get("cid")) && matches(g, "round", f.get("round"))
                    && matches(g, "brand_cate", f.get("brand_cate"))
                    && (max == null || max.trim().isEmpty() || g.get("price").getAsDouble() <= Double.parseDouble(max.trim()))
                    && g.get("title").getAsString().toLowerCase().contains(keyword)) {
                out.add(pick(g, GOODS));
            }
        }
        return out;
    }

    private static boolean matches(JsonObject o, String key, String wanted) {
        return wanted == null || wanted.trim().isEmpty() || o.get(key).getAsString().equals(wanted.trim());
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    private JsonObject ok(JsonElement data) {
        return reply(0, "", absolute(null, data));
    }

    private static JsonObject reply(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** A copy of the data whose picture fields point at this server. */
    private JsonElement absolute(String key, JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(null, x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), absolute(en.getKey(), en.getValue()));
            return o;
        }
        if (PICS.contains(key) && e.isJsonPrimitive() && !e.getAsString().isEmpty() && !e.getAsString().contains("://")) {
            return new JsonPrimitive(baseUrl() + e.getAsString());
        }
        return e;
    }
}
