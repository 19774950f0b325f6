package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end, which cannot be had. One HTTP server on this machine answers
 * every host the app names (the run's hosts file points them here), by path under /NetShows/.
 * Cities, activities, ads, activity details, licence provinces and the newest version come from
 * stubs/data/data.json (property standin.data names another folder); images and the install
 * package from that folder's files. Users, verify codes, orders, feedback, push settings and
 * collections live in memory.
 */
public class BackEndServer {
    private static BackEndServer running;

    private final File dataDir;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, String> push = new HashMap<>();
    private int orderCount;

    private BackEndServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        load(new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Starts the server once per JVM, on port 80 unless the property standin.port says otherwise.
     */
    public static synchronized BackEndServer start() throws IOException {
        if (running == null) {
            BackEndServer server = new BackEndServer(new File(System.getProperty("standin.data", "stubs/data")));
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(Integer.getInteger("standin.port", 80)), 0);
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            running = server;
        }
        return running;
    }

    /**
     * Replaces the data and the users, orders and other state built on it.
     */
    public synchronized void load(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        users.clear();
        codes.clear();
        orders.clear();
        orderCount = 0;
        feedback.clear();
        push.clear();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            user.addProperty("objId", "u" + (users.size() + 1));
            users.put(user.get("phoneNum").getAsString(), user);
        }
    }

    public synchronized JsonObject data() {
        return data;
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /**
     * The last verify code sent to the number: what its owner reads in the text message.
     */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    public synchronized String push(String userId) {
        return push.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        byte[] body;
        int code = 200;
        String type = "application/json; charset=UTF-8";
        if (host.startsWith("media.service.example")) {
            File file = new File(dataDir, "images/" + new File(path).getName());
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                body = new byte[0];
                code = 404;
            }
        } else {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Object answer;
            try {
                synchronized (this) {
                    answer = answer(path.replaceFirst("^/NetShows/", "").replaceAll("/$", ""), params);
                }
            } catch (RuntimeException e) {
                code = 500;
                answer = status("500", "服务器错误");
            }
            if (answer == null) {
                code = 404;
                answer = status("404", "没有该接口");
            }
            if (answer instanceof String) {
                type = "text/html; charset=UTF-8";
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                body = gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // no keep-alive: a client must never send a request on a connection this server has closed
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "Activity/getCityList":
                return cityGroups();
            case "Activity/getCityActivity":
                return cityActivity(p.get("cityid"), p.containsKey("nextpage") ? Integer.parseInt(p.get("nextpage")) : 1);
            case "Activity/show":
                JsonObject shown = find(data.getAsJsonArray("activities"), "activityid", p.get("id"));
                if (shown == null) {
                    return null;
                }
                String title = shown.get("activityname").getAsString();
                // the buttons call the app's JavaScriptinterface, registered as "android"
                return "<html><body><h1>" + title + "</h1><p>" + shown.get("detail").getAsString() + "</p>"
                        + "<button onclick='android.signUp(" + gson.toJson(title) + ", \"" + p.get("id") + "\", \""
                        + shown.get("isend").getAsString() + "\")'>报名</button>"
                        + "<button onclick='android.collect(\"" + p.get("id") + "\")'>收藏</button></body></html>";
            case "Ad/getHomeAd":
                return data.getAsJsonArray("homead");
            case "Activity/getActivityDetail":
                JsonElement detail = data.getAsJsonObject("details").get(p.get("activityid"));
                return detail != null ? detail : status("404", "活动不存在");
            case "Activity/getAllCityList":
                JsonObject provinces = new JsonObject();
                provinces.add("list", data.getAsJsonArray("provinces"));
                return provinces;
            case "UserInfo/checkUserExist":
                return users.containsKey(p.get("phonenum")) ? status("300", "该手机号已注册") : status("200", "该手机号未注册");
            case "Notify/getVerifyCode":
                return verifyCode(p.get("phonenum"));
            case "UserInfo/regist":
                return regist(p.get("phonenum"), p.get("password"));
            case "UserInfo/login":
                return login(p.get("phonenum"), p.get("password"));
            case "UserInfo/resetPassword":
                return resetPassword(p.get("phonenum"), p.get("password"), p.get("verifycode"));
            case "UserInfo/update":
                return update(user(p), p.get("nickname"));
            case "UserInfo/getOrderList":
                return orderList(user(p));
            case "UserInfo/getOrderDetail":
                return orderDetail(user(p), p.get("orderno"));
            case "Order/createOrder":
                return createOrder(user(p), p);
            case "Collect/getCollectList":
                return collections(user(p));
            case "Collect/addCollect":
                return addCollect(user(p), p.get("activityid"));
            case "AppInfo/feedback":
                if (p.get("content") == null || p.get("content").trim().isEmpty()) {
                    return status("400", "反馈内容为空");
                }
                feedback.add(p.get("content"));
                return status("200", "提交成功");
            case "AppInfo/pushInfo":
                if (user(p) == null) {
                    return status("403", "请先登录");
                }
                push.put(p.get("userid"), p.get("push"));
                return status("200", "推送设置已保存");
            case "AppInfo/checkVersion":
                JsonObject version = data.getAsJsonObject("version").deepCopy();
                version.addProperty("status", "200");
                version.addProperty("url", "http://media.service.example/NetShows/" + version.remove("file").getAsString());
                return version;
            default:
                return null;
        }
    }

    private JsonArray cityGroups() {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("cityid", city.get("cityid"));
            item.add("cityname", city.get("cityname"));
            groups.computeIfAbsent(city.get("group").getAsString(), g -> new JsonArray()).add(item);
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("group", group.getKey());
            g.add("citylist", group.getValue());
            answer.add(g);
        }
        return answer;
    }

    private JsonObject cityActivity(String cityId, int page) {
        JsonArray focus = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("focus")) {
            if (e.getAsJsonObject().get("cityid").getAsString().equals(cityId)) {
                focus.add(e);
            }
        }
        List<JsonElement> hots = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("cityid").getAsString().equals(cityId)) {
                hots.add(e);
            }
        }
        int size = data.get("pagesize").getAsInt();
        JsonArray pageHots = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(hots.size(), page * size); i++) {
            pageHots.add(hots.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("focus", focus);
        JsonElement ad = data.getAsJsonObject("cityads").get(cityId);
        answer.add("ad", ad == null ? JsonNull.INSTANCE : ad);
        answer.add("hots", pageHots);
        answer.addProperty("totalpage", (hots.size() + size - 1) / size);
        answer.addProperty("nextpage", page + 1);
        return answer;
    }

    private JsonObject verifyCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return status("400", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        JsonObject answer = status("200", "验证码已发送");
        JsonObject result = new JsonObject();
        result.addProperty("verifyCode", code);
        answer.add("jsonResult", result);
        return answer;
    }

    private JsonObject regist(String phone, String password) {
        if (users.containsKey(phone)) {
            return status("300", "该手机号已注册");
        }
        if (phone == null || password == null) {
            return status("400", "手机号或密码为空");
        }
        JsonObject user = new JsonObject();
        user.addProperty("phoneNum", phone);
        user.addProperty("password", password);
        user.addProperty("nickName", "车友" + phone.substring(phone.length() - 4));
        user.addProperty("realName", "");
        user.addProperty("objId", "u" + (users.size() + 1));
        user.add("collections", new JsonArray());
        users.put(phone, user);
        return signedIn(user, "注册成功");
    }

    private JsonObject login(String phone, String password) {
        JsonObject user = users.get(phone);
        if (user == null) {
            return status("301", "该手机号尚未注册");
        }
        if (!user.get("password").getAsString().equals(password)) {
            return status("302", "密码错误");
        }
        return signedIn(user, "登录成功");
    }

    private JsonObject resetPassword(String phone, String password, String code) {
        JsonObject user = users.get(phone);
        if (user == null) {
            return status("301", "该手机号尚未注册");
        }
        if (code == null || !code.equals(codes.get(phone))) {
            return status("303", "验证码错误");
        }
        codes.remove(phone);
        user.addProperty("password", password);
        user.remove("userSign");
        return status("200", "密码已重置，请重新登录");
    }

    private JsonObject update(JsonObject user, String nickName) {
        if (user == null) {
            return status("403", "登录已失效，请重新登录");
        }
        if (nickName == null || nickName.trim().isEmpty()) {
            return status("400", "昵称为空");
        }
        user.addProperty("nickName", nickName);
        return signedIn(user, "修改成功");
    }

    private JsonObject signedIn(JsonObject user, String message) {
        if (!user.has("userSign")) {
            user.addProperty("userSign", UUID.randomUUID().toString());
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"nickName", "phoneNum", "objId", "realName"}) {
            info.add(key, user.get(key));
        }
        JsonObject result = new JsonObject();
        result.add("userInfo", info);
        result.add("userSign", user.get("userSign"));
        JsonObject answer = status("200", message);
        answer.add("jsonResult", result);
        return answer;
    }

    /**
     * The user whose id and sign the request carries, or null.
     */
    private JsonObject user(Map<String, String> p) {
        for (JsonObject user : users.values()) {
            if (user.get("objId").getAsString().equals(p.get("userid")) && user.has("userSign")
                    && user.get("userSign").getAsString().equals(p.get("usersign"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject createOrder(JsonObject user, Map<String, String> p) {
        if (user == null) {
            return status("403", "登录已失效，请重新登录");
        }
        JsonObject activity = find(data.getAsJsonArray("activities"), "activityid", p.get("activityid"));
        if (activity == null) {
            return status("404", "活动不存在");
        }
        for (JsonObject order : orders) {
            if (order.get("userid").getAsString().equals(p.get("userid"))
                    && order.get("activityid").getAsString().equals(p.get("activityid"))) {
                return status("401", "您已经报名过该活动");
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderno", String.format("NS%08d", ++orderCount));
        order.addProperty("userid", p.get("userid"));
        order.addProperty("activityid", p.get("activityid"));
        order.addProperty("description", activity.get("activityname").getAsString());
        JsonElement detail = data.getAsJsonObject("details").get(p.get("activityid"));
        if (detail != null) {
            order.add("brandname", detail.getAsJsonObject().getAsJsonObject("activitycontent")
                    .getAsJsonObject("carinfo").get("brandname"));
        }
        for (String key : new String[]{"cartype", "modeltype", "color", "buytype", "provincename", "cityname",
                "buytime", "username", "phonenum"}) {
            if (p.get(key) != null) {
                order.addProperty(key, p.get(key));
            }
        }
        orders.add(order);
        JsonObject answer = status("200", "报名成功");
        answer.add("orderno", order.get("orderno"));
        return answer;
    }

    private JsonObject orderList(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            if (user != null && order.get("userid").getAsString().equals(user.get("objId").getAsString())) {
                list.add(order);
            }
        }
        JsonObject answer = status(user == null ? "403" : "200", user == null ? "登录已失效，请重新登录" : "");
        answer.add("orderList", list);
        return answer;
    }

    private JsonObject orderDetail(JsonObject user, String orderNo) {
        for (JsonObject order : orders) {
            if (user != null && order.get("orderno").getAsString().equals(orderNo)
                    && order.get("userid").getAsString().equals(user.get("objId").getAsString())) {
                JsonObject answer = status("200", "");
                answer.add("orderInfo", order);
                return answer;
            }
        }
        return status("404", "订单不存在");
    }

    private JsonObject collections(JsonObject user) {
        if (user == null) {
            return status("403", "登录已失效，请重新登录");
        }
        JsonArray hots = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("collections")) {
            JsonObject activity = find(data.getAsJsonArray("activities"), "activityid", id.getAsString());
            if (activity != null) {
                hots.add(activity);
            }
        }
        JsonObject answer = status("200", "");
        answer.add("hots", hots);
        return answer;
    }

    private JsonObject addCollect(JsonObject user, String activityId) {
        if (user == null) {
            return status("403", "登录已失效，请重新登录");
        }
        if (find(data.getAsJsonArray("activities"), "activityid", activityId) == null) {
            return status("404", "活动不存在");
        }
        JsonArray collected = user.getAsJsonArray("collections");
        if (!collected.contains(new JsonPrimitive(activityId))) {
            collected.add(activityId);
        }
        return status("200", "收藏成功");
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
