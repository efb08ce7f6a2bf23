package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in server part: new repair orders (insertOrder), the problem and fault trees ("orderConfigTree"), the
 * processing of repair and warning orders (processOrder saves the data as the order's "process", which Orders answers
 * in getOrderDetail; completeOrder also finishes the order: orderStatus 3, auditStatus 0; both add a progress record),
 * the parts of an order (its saleAttachmentList / replaceAttachmentList), the parts catalogue ("attachments") and the
 * parts' subjects ("attachmentMains").
 */
final class OrderProcess {
    /** The body fields kept as an order's process data (maintenanceOrderDetailVO / systemWarnOrderDetailVO). */
    private static final String[] DETAIL = {"orderId", "address", "addressX", "addressY", "isLocationExact", "signImageUrl",
            "faultType", "faultTypeName", "serviceType", "processingResults", "remark", "cooperationType", "serviceCharge",
            "serviceResultImageUrls", "hasSaleAttachment", "hasReplaceAttachment"};

    static void register(StubServer server) {
        JsonObject data = server.data;
        JsonArray orders = data.getAsJsonArray("orders");
        App.route(server, "GET", "app/order/getOrderConfigTree/{repairType}",
                (r, me) -> data.getAsJsonObject("orderConfigTree").get(r.vars.get("repairType")));
        App.route(server, "POST", "app/maintenanceOrder/insertOrder", (r, me) -> {
            JsonObject order = r.json();
            if (!order.has("parkGuid") || order.get("parkGuid").isJsonNull()) {
                return App.error(1, "请选择车场");
            }
            long id = 0;
            for (JsonElement o : orders) {
                id = Math.max(id, o.getAsJsonObject().get("orderId").getAsLong());
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            order.addProperty("orderId", id + 1);
            order.addProperty("orderNo", "WX" + now.replaceAll("\\D", "").substring(0, 8) + (id + 1));
            order.addProperty("orderType", 1);
            order.addProperty("orderStatus", 0);
            order.addProperty("auditStatus", 0);
            boolean single = order.has("assignUserId") && !order.get("assignUserId").isJsonNull() && !App.field(order, "assignUserId").isEmpty();
            order.addProperty("currentHeadId", single ? order.get("assignUserId").getAsLong() : 0);
            order.add("currentHeadName", single ? order.get("assignUserName") : null);
            order.add("createUserId", me.get("accountId"));
            order.add("createUserName", me.get("nickname"));
            order.addProperty("createTime", now);
            order.addProperty("updateTime", now);
            orders.add(order);
            return order.get("orderNo");
        });
        for (String kind : new String[]{"maintenanceOrder", "systemWarnOrder"}) {
            App.route(server, "POST", "app/" + kind + "/processOrder", (r, me) -> process(data, r.json(), me, false));
            App.route(server, "POST", "app/" + kind + "/completeOrder", (r, me) -> process(data, r.json(), me, true));
        }
        for (String list : new String[]{"Sale", "Replace"}) {
            App.route(server, "GET", "app/order/getOrder" + list + "AttachmentList/{orderId}", (r, me) -> {
                JsonObject order = find(orders, r.vars.get("orderId"));
                JsonElement parts = order == null ? null : order.get(list.toLowerCase() + "AttachmentList");
                return images(parts == null ? new JsonArray() : parts.getAsJsonArray(), r);
            });
        }
        App.route(server, "GET", "app/attachment/getAttachmentInfoList", (r, me) -> {
            JsonArray found = new JsonArray();
            for (JsonElement a : data.getAsJsonArray("attachments")) {
                if (App.field(a, "attachmentName").contains(r.query.getOrDefault("attachmentName", ""))) {
                    found.add(a);
                }
            }
            return images(found, r);
        });
        App.route(server, "GET", "app/order/getAttachmentMainInfoList", (r, me) -> data.get("attachmentMains"));
    }

    /** Saves the process data ("process", which Orders answers) of an order being processed (status 2) or finished; completing finishes it. */
    private static Object process(JsonObject data, JsonObject body, JsonObject me, boolean complete) {
        JsonObject order = find(data.getAsJsonArray("orders"), body.get("orderId").getAsString());
        if (order == null) {
            return App.error(1, "工单不存在");
        }
        if (order.get("orderStatus").getAsInt() < 2) {
            return App.error(1, "工单状态已变更");
        }
        JsonObject detail = new JsonObject();
        for (String field : DETAIL) {
            if (body.has(field)) {
                detail.add(field, body.get(field));
            }
        }
        detail.add("orderNo", order.get("orderNo"));
        order.add("process", detail);
        order.add("hasSaleAttachment", body.get("hasSaleAttachment"));
        order.add("hasReplaceAttachment", body.get("hasReplaceAttachment"));
        order.add("saleAttachmentList", body.has("saleAttachmentList") ? body.get("saleAttachmentList") : new JsonArray());
        order.add("replaceAttachmentList", body.has("replaceAttachmentList") ? body.get("replaceAttachmentList") : new JsonArray());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        order.addProperty("updateTime", now);
        if (complete) {
            order.addProperty("orderStatus", 3);
            order.addProperty("auditStatus", 0);
            order.addProperty("finishTime", now);
        }
        JsonObject record = new JsonObject(); // the order's progress (Orders' "orderRecords")
        record.add("orderId", order.get("orderId"));
        record.add("repairOperatorUserId", me.get("accountId"));
        record.add("repairOperatorUserName", me.get("nickname"));
        record.addProperty("operatorName", complete ? "完成工单" : "保存处理情况");
        record.addProperty("operateTerminal", 1);
        record.addProperty("createTime", now);
        record.addProperty("updateTime", now);
        data.getAsJsonArray("orderRecords").add(record);
        return "ok";
    }

    /** The parts with their seeded images ("files/...") as URLs of this server (Files serves them). */
    private static JsonArray images(JsonArray parts, StubServer.Request r) {
        JsonArray answer = parts.deepCopy();
        for (JsonElement part : answer) {
            JsonElement url = part.getAsJsonObject().get("imageUrl");
            if (url != null && url.getAsString().startsWith("files/")) {
                part.getAsJsonObject().addProperty("imageUrl", "http://" + r.headers.getFirst("Host") + "/" + url.getAsString());
            }
        }
        return answer;
    }

    static JsonObject find(JsonArray orders, String orderId) {
        for (JsonElement o : orders) {
            if (App.field(o, "orderId").equals(orderId)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }
}
