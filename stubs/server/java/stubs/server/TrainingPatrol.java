package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server part: training orders (培训单, app/debugTraining, orderType 5, at a park or a station: projectType =
 * trainingType 1/2) and patrol orders (巡查单, app/patrol, orderType 4) in the stored "orders": new orders (status 0, the
 * assignee as head), the order, its process data (kept on the order under the VO name the endpoint takes: a training
 * order's debugTrainingDetailVO or debugTrainingStationDetailVO, a patrol order's "process"), saving it (the order stays
 * as it is) and committing it (orderStatus 3, auditStatus 0 = 待审核, or 1 for a patrol order that needs no audit).
 * Saving and committing need the order in progress (status >= 2) with the caller as its head.
 */
final class TrainingPatrol {
    static void register(StubServer server) {
        JsonArray orders = server.data.getAsJsonArray("orders");
        App.route(server, "PUT", "app/debugTraining", (r, me) -> insert(orders, r.json(), me, 5, "PX"));
        App.route(server, "PUT", "app/patrol", (r, me) -> insert(orders, r.json(), me, 4, "XC"));
        for (String kind : new String[]{"debugTraining", "patrol"}) {
            App.route(server, "GET", "app/" + kind + "/{orderId}", (r, me) -> {
                JsonObject order = find(orders, r.vars.get("orderId"));
                if (order == null) return App.error(1, "工单不存在");
                JsonObject copy = order.deepCopy();
                copy.addProperty("costTime", WorkOrders.cost(order));
                return copy;
            });
        }
        App.route(server, "GET", "app/debugTraining/finish/{orderId}", (r, me) -> {
            JsonObject order = find(orders, r.vars.get("orderId"));
            if (order == null) return App.error(1, "工单不存在");
            if (!order.has("debugTrainingDetailVO") && !order.has("debugTrainingStationDetailVO")) return null;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("debugTrainingDetailVO", order.get("debugTrainingDetailVO"));
            answer.put("debugTrainingStationDetailVO", order.get("debugTrainingStationDetailVO"));
            return answer;
        });
        App.route(server, "GET", "app/patrol/finish/{orderId}", (r, me) -> {
            JsonObject order = find(orders, r.vars.get("orderId"));
            return order == null ? App.error(1, "工单不存在") : order.get("process");
        });
        String[][] kinds = {{"debugTraining/detail", "debugTrainingDetailVO"},
                {"debugTraining/station/detail", "debugTrainingStationDetailVO"}, {"patrol/detail", "process"}};
        for (String[] kind : kinds) {
            App.route(server, "PUT", "app/" + kind[0] + "/{orderId}", (r, me) -> process(orders, r, me, kind[1], false));
            App.route(server, "PUT", "app/" + kind[0] + "/commit/{orderId}/{isLocationExact}", (r, me) -> process(orders, r, me, kind[1], true));
        }
    }

    private static Object insert(JsonArray orders, JsonObject order, JsonObject me, int type, String prefix) {
        if (!order.has("parkGuid") || order.get("parkGuid").isJsonNull() || order.get("parkGuid").getAsString().isEmpty()) {
            return App.error(1, type == 5 && num(order, "trainingType") == 2 ? "请选择站点" : "请选择车场");
        }
        long id = 0;
        for (JsonElement o : orders) id = Math.max(id, num(o.getAsJsonObject(), "orderId"));
        String now = now();
        order.addProperty("orderId", id + 1);
        order.addProperty("orderNo", prefix + now.replaceAll("\\D", "").substring(0, 8) + (id + 1));
        order.addProperty("orderType", type);
        order.addProperty("projectType", type == 5 ? num(order, "trainingType") : 1);
        order.addProperty("orderStatus", 0);
        order.addProperty("auditStatus", 0);
        order.addProperty("currentHeadId", num(order, "assignUserId"));
        order.add("currentHeadName", order.get("assignUserName"));
        order.add("createUserId", me.get("accountId"));
        order.add("createUserName", me.get("nickname"));
        order.addProperty("createTime", now);
        order.addProperty("updateTime", now);
        orders.add(order);
        return order.get("orderNo");
    }

    /** Saves (keeps the order as it is) or commits the process data the body holds. */
    private static Object process(JsonArray orders, StubServer.Request r, JsonObject me, String vo, boolean commit) {
        JsonObject order = find(orders, r.vars.get("orderId"));
        if (order == null) return App.error(1, "工单不存在");
        if (num(order, "orderStatus") < 2 || num(order, "currentHeadId") != num(me, "accountId")) {
            return App.error(1, "工单状态已变更，请刷新后重试");
        }
        order.add(vo, r.json());
        order.addProperty("updateTime", now());
        if (commit) {
            boolean audit = num(order, "orderType") == 5 || order.has("needAudit") && order.get("needAudit").getAsBoolean();
            order.addProperty("orderStatus", 3);
            order.addProperty("auditStatus", audit ? 0 : 1);
            order.addProperty("isComplete", true);
            order.addProperty("isLocationExact", Boolean.parseBoolean(r.vars.get("isLocationExact")));
            order.addProperty("finishTime", now());
        }
        return "ok";
    }

    private static JsonObject find(JsonArray orders, String id) {
        for (JsonElement o : orders) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(id)) return o.getAsJsonObject();
        }
        return null;
    }

    private static long num(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
