package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in server part: the app's own back end (ISignModel under /maintenance/): the envelope {"errorCode","message","data"},
 * login sessions (token in the Authorization header; none or unknown = errorCode 401), and the account,
 * version, menu and message-summary calls.
 */
final class App {
    interface Call {
        /** The envelope's data, or a whole Reply. */
        Object answer(StubServer.Request request, JsonObject account) throws Exception;
    }

    static final String BASE = "/maintenance/";
    /** msgType -> the SummarySumRes field prefix of its counters. */
    private static final String[] SUMMARY = {"", "assignUser", "hurryUpOrder", "orderPool", "orderUnRecive", "subAttachment"};

    static void register(StubServer server) {
        JsonObject data = server.data;
        server.route("POST", BASE + "app/account/login", request -> {
            JsonObject body = request.json(), account = find(data, "username", body.get("username").getAsString());
            return account == null ? error(1, "账号不存在")
                    : !account.get("password").getAsString().equals(body.get("password").getAsString()) ? error(1, "密码错误")
                    : ok(login(data, account));
        });
        server.route("POST", BASE + "app/account/dingtalkAuthLogin", request -> {
            JsonObject account = find(data, "dingtalkCode", request.query.getOrDefault("tmpAuthCode", ""));
            return account == null ? error(1, "该钉钉账号未绑定运维宝账号") : ok(login(data, account));
        });
        route(server, "GET", "app/account/checkVersion", (request, me) -> {
            JsonObject latest = data.getAsJsonObject("version");
            String version = request.query.getOrDefault("version", ""), newest = latest.get("newVersion").getAsString();
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("needUpdate", compare(version, newest) < 0);
            check.put("forceUpdate", compare(version, latest.get("minVersion").getAsString()) < 0);
            check.put("newVersion", newest);
            check.put("minVersion", latest.get("minVersion").getAsString());
            check.put("apkUrl", "http://" + request.headers.getFirst("Host") + "/" + latest.get("apk").getAsString());
            check.put("updateDescription", latest.get("updateDescription").getAsString());
            return check;
        });
        route(server, "POST", "app/account/saveAliDeviceId", (request, me) -> {
            JsonObject body = request.json();
            me.add("deviceId", body.get("deviceId"));
            me.add("deviceType", body.get("deviceType"));
            return me.get("deviceId");
        });
        route(server, "GET", "app/account/getMenuForToken", (request, me) -> {
            Set<String> ids = new HashSet<>(); // the account's groups and entries, then their entries and groups
            me.getAsJsonArray("menus").forEach(id -> ids.add(id.getAsString()));
            JsonArray all = data.getAsJsonArray("menu"), menu = new JsonArray();
            all.forEach(item -> {
                if (ids.contains(field(item, "parentId"))) ids.add(field(item, "resourceId"));
            });
            all.forEach(item -> {
                if (ids.contains(field(item, "resourceId"))) ids.add(field(item, "parentId"));
            });
            all.forEach(item -> {
                if (ids.contains(field(item, "resourceId"))) menu.add(item);
            });
            return menu;
        });
        route(server, "GET", "app/msg/summary", (request, me) -> {
            Map<String, Object> summary = new LinkedHashMap<>();
            for (JsonElement m : data.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                int type = msg.get("msgType").getAsInt();
                if (msg.get("userId").equals(me.get("accountId")) && type < SUMMARY.length) {
                    String unread = SUMMARY[type] + "UnReadCount", newest = SUMMARY[type] + "NewTime", time = msg.get("createTime").getAsString();
                    summary.merge(unread, msg.get("status").getAsInt() == 0 ? 1 : 0, (a, b) -> (int) a + (int) b);
                    summary.merge(newest, time, (a, b) -> a.toString().compareTo(b.toString()) >= 0 ? a : b);
                }
            }
            return summary;
        });
        route(server, "GET", "app/msg/updateReadStatus/{msgId}", (request, me) -> {
            for (JsonElement m : data.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (msg.get("msgId").getAsString().equals(request.vars.get("msgId")) && msg.get("userId").equals(me.get("accountId"))) {
                    msg.addProperty("status", 1);
                    return "ok";
                }
            }
            return error(1, "消息不存在");
        });
    }

    /** An endpoint of the app's back end that needs a logged-in account. */
    static void route(StubServer server, String method, String path, Call call) {
        server.route(method, BASE + path, request -> {
            String token = request.headers.getFirst("Authorization");
            JsonObject sessions = server.data.getAsJsonObject("sessions");
            JsonElement id = sessions == null || token == null ? null : sessions.get(token);
            JsonObject account = id == null ? null : find(server.data, "accountId", id.getAsString());
            if (account == null) {
                return error(401, "登录已过期，请重新登录");
            }
            Object answer = call.answer(request, account);
            return answer instanceof StubServer.Reply ? (StubServer.Reply) answer : envelope(0, "", answer);
        });
    }

    static StubServer.Reply ok(Object data) {
        return envelope(0, "", data);
    }

    static StubServer.Reply error(int code, String message) {
        return envelope(code, message, null);
    }

    private static StubServer.Reply envelope(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("message", message);
        body.put("data", data);
        return StubServer.Reply.json(200, body);
    }

    static JsonObject find(JsonObject data, String field, String value) {
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            JsonElement v = a.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    static String field(JsonElement object, String name) {
        return object.getAsJsonObject().get(name).getAsString();
    }

    private static Map<String, Object> login(JsonObject data, JsonObject account) {
        if (!data.has("sessions")) {
            data.add("sessions", new JsonObject());
        }
        String token = account.get("accountId").getAsString() + "-" + UUID.randomUUID();
        data.getAsJsonObject("sessions").add(token, account.get("accountId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String field : new String[]{"accountId", "nickname", "isSale", "isAudit", "username", "deptName"}) {
            answer.put(field, account.get(field));
        }
        answer.put("token", token);
        return answer;
    }

    /** Compares dotted version names number by number ("1.3.8" < "1.3.10"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
