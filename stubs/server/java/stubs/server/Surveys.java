package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server part: survey orders (勘察单, orderType 3, kept in the stored "orders"): the projects to pick from
 * ("surveyProjects"), a new order (assigned: status 0 with the assignee as head), the order and its process data
 * ("process": ExploredOrderDetailVO for a park, ExploredEnergyOrderDetailVO for a station), saving the process
 * (processOrder / processEnergyOrder: the order stays 处理中) and completing it (completeOrder / completeEnergyOrder:
 * 完成, waiting for the audit). Only the order's head may save or complete it, once started. Creating and completing
 * add a progress record (Orders.record).
 */
final class Surveys {
    private static final String BASE = "app/exploredOrder/";

    static void register(StubServer server) {
        JsonObject data = server.data;
        JsonArray orders = data.getAsJsonArray("orders");
        App.route(server, "GET", BASE + "getProjectInfoList", (r, me) -> data.getAsJsonArray("surveyProjects"));
        App.route(server, "POST", BASE + "insertOrder", (r, me) -> {
            JsonObject order = r.json();
            if (!order.has("projectName") || order.get("projectName").getAsString().isEmpty()) {
                return App.error(1, "项目名称不能为空");
            }
            JsonObject head = App.find(data, "accountId", String.valueOf(num(order, "assignUserId")));
            long id = 0;
            for (JsonElement o : orders) id = Math.max(id, num(o.getAsJsonObject(), "orderId"));
            String now = now();
            order.addProperty("orderId", id + 1);
            order.addProperty("orderNo", "KC" + now.replaceAll("\\D", "").substring(0, 8) + String.format("%04d", (id + 1) % 10000));
            order.addProperty("orderType", 3);
            order.addProperty("orderStatus", 0);
            order.addProperty("auditStatus", 0);
            order.addProperty("parkGuid", "");
            order.addProperty("currentHeadId", head == null ? 0 : num(head, "accountId"));
            order.add("currentHeadName", head == null ? null : head.get("nickname"));
            order.add("createUserId", me.get("accountId"));
            order.add("createUserName", me.get("nickname"));
            order.addProperty("createTime", now);
            order.addProperty("updateTime", now);
            orders.add(order);
            Orders.record(data, order, me, "创建工单", null);
            return order.get("orderId").getAsString();
        });
        App.route(server, "GET", BASE + "getOrder/{orderId}", (r, me) -> {
            JsonObject order = find(orders, r.vars.get("orderId"));
            if (order == null) {
                return App.error(1, "工单不存在");
            }
            JsonObject copy = order.deepCopy();
            copy.remove("process");
            copy.addProperty("costTime", WorkOrders.cost(order));
            return copy;
        });
        App.route(server, "GET", BASE + "getOrderDetail/{orderId}", (r, me) -> {
            JsonObject order = find(orders, r.vars.get("orderId"));
            if (order == null || !order.has("process")) {
                return order == null ? App.error(1, "工单不存在") : null;
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String field : new String[]{"orderNo", "orderStatus", "finishTime"}) {
                detail.put(field, order.get(field));
            }
            JsonObject process = order.getAsJsonObject("process").deepCopy();
            for (String field : process.keySet()) { // photos shipped with the data (files/...) are served here
                if (field.endsWith("ImageUrls")) {
                    JsonArray urls = new JsonArray();
                    process.getAsJsonArray(field).forEach(u -> urls.add(u.getAsString().startsWith("files/")
                            ? "http://" + r.headers.getFirst("Host") + "/" + u.getAsString() : u.getAsString()));
                    process.add(field, urls);
                }
            }
            detail.put(num(order, "projectType") == 2 ? "exploredEnergyOrderDetailVO" : "exploredOrderDetailVO", process);
            return detail;
        });
        process(server, orders, "processOrder", false);
        process(server, orders, "processEnergyOrder", false);
        process(server, orders, "completeOrder", true);
        process(server, orders, "completeEnergyOrder", true);
    }

    /** Stores the posted process data on its order; complete finishes the order (again, after an edit) for the audit. */
    private static void process(StubServer server, JsonArray orders, String path, boolean complete) {
        JsonObject data = server.data;
        App.route(server, "POST", BASE + path, (r, me) -> {
            JsonObject process = r.json(), order = find(orders, process.get("orderId").getAsString());
            if (order == null) {
                return App.error(1, "工单不存在");
            }
            long status = num(order, "orderStatus");
            if (num(order, "currentHeadId") != num(me, "accountId") || status < 2 || status > (complete ? 3 : 2) || num(order, "auditStatus") == 1) {
                return App.error(1, "工单状态已变更");
            }
            String now = now();
            process.add("orderNo", order.get("orderNo"));
            order.add("process", process);
            order.addProperty("updateTime", now);
            if (complete) {
                order.addProperty("orderStatus", 3);
                order.addProperty("auditStatus", 0);
                order.addProperty("finishTime", now);
                Orders.record(data, order, me, "完成工单", null);
            }
            return "ok";
        });
    }

    private static JsonObject find(JsonArray orders, String orderId) {
        for (JsonElement o : orders) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(orderId) && num(o.getAsJsonObject(), "orderType") == 3) {
                return o.getAsJsonObject();
            }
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
