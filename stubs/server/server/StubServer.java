// Stand-in for the app's back end, which can't be had: serves the API of HttpConstants from data.json, keeps what it is sent in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    public final JsonObject data;
    // 收到的设备信息和预约
    public final JsonArray devices = new JsonArray();
    private final JsonArray bookings = new JsonArray();

    private StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                JsonObject answer;
                String path = ex.getRequestURI().getPath().substring(1);
                try {
                    // 密码不收在网址里
                    answer = path.equals("ChangePassword") && !ex.getRequestMethod().equals("POST")
                            ? result("405", "密码须用 POST 提交", new JsonObject()) : answer(path, params(ex));
                } catch (RuntimeException e) {
                    answer = result("500", "服务器错误: " + e, new JsonObject());
                }
                byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't start on " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Stub server on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    // 查询串或 POST 表单的参数
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        String query = ex.getRequestMethod().equals("POST")
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private JsonObject answer(String path, Map<String, String> p) {
        JsonObject value = new JsonObject();
        if (path.equals("selkeyword")) {
            value.add("selkeyword", data.get("selkeyword"));
            return result("200", data.get("keytime").getAsString(), value);
        } else if (path.equals("contactus") || path.equals("category") || path.equals("update")) {
            value.add(path, data.get(path));
        } else if (path.equals("listpic")) {
            value.add("shuffling", data.get("shuffling"));
        } else if (path.equals("selswt")) {
            JsonObject links = data.getAsJsonObject("selswt");
            String city = city(p.get("city"));
            value.add("selswt", links.has(city) ? links.get(city) : links.get("default"));
        } else if (path.equals("onecaseswt")) {
            JsonElement links = data.getAsJsonObject("onecaseswt").get(city(p.get("city")));
            if (links == null) {
                return result("400", "该城市暂无咨询链接", value);
            }
            value.add("onecaseswt", links);
        } else if (path.equals("articlec")) {
            String title = str(p.get("title"));
            if (title.equals("相关医院")) {
                String city = city(p.get("city"));
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("hospitals")) {
                    if (field(e, "city").equals(city)) {
                        list.add(e);
                    }
                }
                value.add("articlec", list);
            } else {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("articles")) {
                    if (title.equals("健康资讯") || field(e, "category").equals(title)
                            || (!title.isEmpty() && field(e, "title").contains(title))) {
                        list.add(e);
                    }
                }
                value.add("categorya", list);
            }
        } else if (path.equals("categoryd")) {
            String category = str(p.get("category"));
            int page = Math.max(1, toInt(p.get("page"), 1));
            int size = Math.max(1, toInt(p.get("pagesize"), 10));
            JsonArray all = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("experts")) {
                if (field(e, "category").equals(category)) {
                    all.add(e);
                }
            }
            int from = (page - 1) * size;
            if (page > 1 && from >= all.size()) {
                return result("400", "没有更多数据了", value);
            }
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + size, all.size()); i++) {
                list.add(all.get(i));
            }
            value.add("categoryd", list);
        } else if (path.equals("Add_ClientS")) {
            devices.add(GSON.toJsonTree(p));
            return result("200", "提交成功", value);
        } else if (path.equals("login")) {
            JsonObject user = user(p.get("telphone"));
            if (user == null || !field(user, "pwd").equals(str(p.get("pwd")))) {
                return result("400", "手机号或密码错误", value);
            }
            value.add("user", user.deepCopy());
            return result("200", "登录成功", value);
        } else if (path.equals("rename")) {
            JsonObject user = user(p.get("telphone"));
            if (user == null) {
                return result("400", "用户不存在", value);
            }
            user.addProperty("username", str(p.get("name")));
            return result("200", "昵称修改成功", value);
        } else if (path.equals("ChangePassword")) {
            JsonObject user = user(p.get("telphone"));
            if (user == null || !field(user, "pwd").equals(str(p.get("oldpwd")))) {
                return result("400", "旧密码错误", value);
            }
            user.addProperty("pwd", str(p.get("newpwd")));
            return result("200", "密码修改成功", value);
        } else if (path.equals("headpic")) {
            JsonObject user = user(p.get("telphone"));
            if (user == null) {
                return result("400", "用户不存在", value);
            }
            user.addProperty("face", str(p.get("face")));
            return result("200", "头像修改成功", value);
        } else if (path.equals("booking")) {
            bookings.add(GSON.toJsonTree(p));
            return result("200", "预约成功，我们会尽快与您联系", value);
        } else {
            return result("404", "没有这个接口: " + path, value);
        }
        return result("200", "获取成功", value);
    }

    private JsonObject user(String telphone) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (field(e, "telphone").equals(str(telphone))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(String code, String msg, JsonObject value) {
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", code);
        o.addProperty("resultmsg", msg);
        o.add("resultvalue", value);
        return o;
    }

    private static String field(JsonElement e, String name) {
        return e.getAsJsonObject().get(name).getAsString();
    }

    private static String str(String s) {
        return s == null ? "" : s.trim();
    }

    // 定位得到的 "北京市" 也算 "北京"
    private static String city(String s) {
        return str(s).replaceAll("[市省]$", "");
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(str(s));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
