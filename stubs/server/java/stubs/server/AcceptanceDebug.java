package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server part: acceptance orders (施工验收单, app/constructionAcceptance, orderType 6) and commissioning orders
 * (调试单, app/debug, orderType 7) in the stored "orders": a new order (its acceptanceType / debugType 1 park, 2 station
 * is its projectType), the order, its process data (finish: the park's or the station's VO, kept on the order under the
 * VO's name), saving it (detail: the order stays open) and committing it (detail/commit: orderStatus 3, auditStatus 0,
 * isLocationExact from the path). Only an order being processed (status 2) or finished can take process data.
 */
final class AcceptanceDebug {
    static void register(StubServer server) {
        kind(server, "constructionAcceptance", 6, "SG", "acceptanceType", "constructionAcceptanceDetailVO", "constructionAcceptanceStationDetailVO");
        kind(server, "debug", 7, "TS", "debugType", "debugDetailVO", "debugStationDetailVO");
    }

    private static void kind(StubServer server, String kind, int orderType, String prefix, String typeField, String parkVo, String stationVo) {
        String app = "app/" + kind;
        App.route(server, "PUT", app, (r, me) -> {
            JsonObject order = r.json();
            if (!order.has("parkGuid") || order.get("parkGuid").isJsonNull()) {
                return App.error(1, "请选择车场或站点");
            }
            long id = 0;
            for (JsonElement o : server.data.getAsJsonArray("orders")) {
                id = Math.max(id, o.getAsJsonObject().get("orderId").getAsLong());
            }
            String now = now();
            long head = order.has("assignUserId") ? order.get("assignUserId").getAsLong() : 0;
            order.addProperty("orderId", id + 1);
            order.addProperty("orderNo", prefix + now.replaceAll("\\D", "").substring(0, 8) + (id + 1));
            order.addProperty("orderType", orderType);
            order.addProperty("projectType", order.get(typeField).getAsInt());
            order.addProperty("orderStatus", 0);
            order.addProperty("auditStatus", 0);
            order.addProperty("currentHeadId", head);
            order.add("currentHeadName", head == 0 ? null : order.get("assignUserName"));
            order.add("createUserId", me.get("accountId"));
            order.add("createUserName", me.get("nickname"));
            order.addProperty("createTime", now);
            order.addProperty("updateTime", now);
            server.data.getAsJsonArray("orders").add(order);
            return order.get("orderNo");
        });
        App.route(server, "GET", app + "/{orderId}", (r, me) -> {
            JsonObject order = find(server, r, orderType);
            if (order == null) {
                return App.error(1, "工单不存在");
            }
            JsonObject copy = order.deepCopy();
            copy.addProperty("costTime", WorkOrders.cost(order));
            return copy;
        });
        App.route(server, "GET", app + "/finish/{orderId}", (r, me) -> {
            JsonObject order = find(server, r, orderType);
            if (order == null) {
                return App.error(1, "工单不存在");
            }
            Map<String, JsonElement> process = new LinkedHashMap<>();
            for (String vo : new String[]{parkVo, stationVo}) {
                process.put(vo, order.has(vo) ? urls(order.get(vo).deepCopy(), "http://" + r.headers.getFirst("Host") + "/") : null);
            }
            return process;
        });
        for (String[] part : new String[][]{{"", parkVo}, {"/station", stationVo}}) {
            App.route(server, "PUT", app + part[0] + "/detail/{orderId}", (r, me) -> process(server, r, orderType, part[1], false));
            App.route(server, "PUT", app + part[0] + "/detail/commit/{orderId}/{isLocationExact}", (r, me) -> process(server, r, orderType, part[1], true));
        }
    }

    /** Keeps the process data on the order; a commit finishes it, to be audited. */
    private static Object process(StubServer server, StubServer.Request r, int orderType, String vo, boolean commit) {
        JsonObject order = find(server, r, orderType);
        if (order == null) {
            return App.error(1, "工单不存在");
        }
        if (order.get("orderStatus").getAsInt() < 2) {
            return App.error(1, "工单未开始，不能处理");
        }
        JsonObject detail = r.json();
        String now = now();
        detail.addProperty("updateTime", now);
        order.add(vo, detail);
        order.addProperty("updateTime", now);
        if (commit) {
            order.addProperty("orderStatus", 3);
            order.addProperty("auditStatus", 0);
            order.addProperty("finishTime", now);
            order.addProperty("isLocationExact", Boolean.parseBoolean(r.vars.get("isLocationExact")));
        }
        return "ok";
    }

    /** The seeded photos and signatures ("files/...") as URLs of this server (Files serves them). */
    private static JsonElement urls(JsonElement value, String root) {
        if (value.isJsonObject()) {
            value.getAsJsonObject().entrySet().forEach(e -> e.setValue(urls(e.getValue(), root)));
        } else if (value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) value.getAsJsonArray().set(i, urls(value.getAsJsonArray().get(i), root));
        } else if (value.isJsonPrimitive() && value.getAsString().startsWith("files/")) {
            return new JsonPrimitive(root + value.getAsString());
        }
        return value;
    }

    private static JsonObject find(StubServer server, StubServer.Request r, int orderType) {
        for (JsonElement o : server.data.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (App.field(order, "orderId").equals(r.vars.get("orderId")) && order.get("orderType").getAsInt() == orderType) {
                return order;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
