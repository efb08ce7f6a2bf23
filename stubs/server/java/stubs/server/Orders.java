package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server part: the actions every order kind (the stored "orders", orderType 1..7) shares, its progress records
 * ("orderRecords", newest first), evaluations, and the park, station, billing-rule and people look-ups of the detail screens.
 * Status: receive 0→1 (the user becomes head), start 1→2 (isLocationExact kept), transfer → back to 0 with the chosen head
 * or none (the pool); audits of repairs with replaced parts: 售后部 (saleAudit) auditStatus 0→3, 供应链 (supplyAudit) 3→1,
 * other kinds (audit) →1; a rejection → auditStatus 2 and status 2 (处理中). Every action appends a progress record.
 */
final class Orders {
    private static final String ORDER = "{orderId}";

    static void register(StubServer server) {
        JsonObject data = server.data;
        for (String kind : new String[]{"maintenanceOrder", "systemWarnOrder"}) {
            App.route(server, "GET", "app/" + kind + "/getOrder/" + ORDER, (r, me) -> detail(order(data, r)));
            App.route(server, "GET", "app/" + kind + "/getOrderDetail/" + ORDER, (r, me) -> process(order(data, r), kind));
        }
        action(server, "order/receiveOrder/" + ORDER + "/1", (r, me, o) -> {
            if (num(o, "orderStatus") != 0 || num(o, "currentHeadId") != 0 && num(o, "currentHeadId") != num(me, "accountId")) {
                return "工单已被领取";
            }
            head(o, me);
            o.addProperty("orderStatus", 1);
            return record(data, o, me, "领取工单", null);
        });
        action(server, "order/startOrder/" + ORDER + "/1", (r, me, o) -> {
            if (num(o, "orderStatus") != 1 || num(o, "currentHeadId") != num(me, "accountId")) {
                return "工单状态已变更";
            }
            o.addProperty("orderStatus", 2);
            o.addProperty("isLocationExact", Boolean.parseBoolean(r.query.get("isLocationExact")));
            return record(data, o, me, "开始工单", null);
        });
        action(server, "order/sendToProduction/" + ORDER + "/1", (r, me, o) -> {
            o.add("turnFromId", me.get("accountId"));
            o.addProperty("turnToSendType", 1);
            return record(data, o, me, "转派产研", null);
        });
        action(server, "order/sendToOther/" + ORDER, (r, me, o) -> {
            JsonObject body = r.json();
            int dispatch = body.get("dispatchType").getAsInt();
            JsonObject to = dispatch == 2 && body.has("assignUserId") ? App.find(data, "accountId", body.get("assignUserId").getAsString()) : null;
            if (dispatch == 2 && to == null) {
                return "请选择负责人";
            }
            for (String field : new String[]{"orderGrade", "cityId", "cityName", "assignUserIds", "assignUserNames"}) {
                if (body.has(field)) o.add(field, body.get(field));
            }
            head(o, to);
            o.addProperty("assignUserId", to == null ? 0 : num(to, "accountId"));
            o.addProperty("orderStatus", 0);
            o.add("turnFromId", me.get("accountId"));
            o.addProperty("turnToSendType", to != null && to.get("deptName").getAsString().contains("售后") ? 2 : 3);
            return record(data, o, me, "转派工单", body.has("reason") ? body.get("reason").getAsString() : null);
        });
        action(server, "order/remarkOrder/" + ORDER + "/1", (r, me, o) -> {
            String remark = r.query.getOrDefault("remark", "").trim();
            return remark.isEmpty() ? "备注不能为空" : record(data, o, me, remark, remark);
        });
        audit(server, "order/auditOrder", data, -1, 1);
        audit(server, "maintenanceOrder/saleAuditOrder", data, 0, 3);
        audit(server, "maintenanceOrder/supplyAuditOrder", data, 3, 1);
        App.route(server, "GET", "app/order/orderProcessRecord/" + ORDER, (r, me) -> {
            List<JsonElement> list = new ArrayList<>();
            data.getAsJsonArray("orderRecords").forEach(e -> {
                if (e.getAsJsonObject().get("orderId").getAsString().equals(r.vars.get("orderId"))) list.add(0, e);
            });
            list.sort((a, b) -> field(b, "createTime").compareTo(field(a, "createTime")));
            return list;
        });
        App.route(server, "GET", "app/order/getEvaluation/" + ORDER, (r, me) -> first(data, "evaluations", "orderId", r.vars.get("orderId")));
        App.route(server, "GET", "app/order/getParkInfo/{parkGuid}", (r, me) -> {
            JsonObject park = first(data, "parks", "parkGuid", r.vars.get("parkGuid"));
            return park == null ? App.error(1, "车场不存在") : park;
        });
        App.route(server, "GET", "app/order/getRuleList/{parkGuid}", (r, me) -> {
            JsonArray rules = new JsonArray();
            data.getAsJsonArray("parkRules").forEach(e -> {
                if (field(e, "parkGuid").equals(r.vars.get("parkGuid"))) rules.add(e);
            });
            return rules;
        });
        App.route(server, "GET", "app/energy/station/station/detail/{id}", (r, me) -> {
            JsonObject station = first(data, "stations", "stationId", r.vars.get("id"));
            return station == null ? App.error(1, "站点不存在") : station;
        });
        App.route(server, "GET", "app/order/getMaintenanceEmployeeInfoList", (r, me) -> {
            List<Map<String, Object>> people = new ArrayList<>();
            for (JsonElement a : data.getAsJsonArray("accounts")) {
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("accountId", a.getAsJsonObject().get("accountId"));
                person.put("realName", field(a, "nickname"));
                person.put("officeName", field(a, "deptName"));
                people.add(person);
            }
            return people;
        });
        App.route(server, "POST", "app/order/getPrincipalsByCityId/{cityId}", (r, me) -> {
            List<String> ids = new ArrayList<>(), names = new ArrayList<>();
            for (JsonElement a : data.getAsJsonArray("accounts")) {
                JsonElement cities = a.getAsJsonObject().get("principalOf");
                if (cities != null && cities.getAsJsonArray().contains(new JsonPrimitive(r.vars.get("cityId")))) {
                    ids.add(field(a, "accountId"));
                    names.add(field(a, "nickname"));
                }
            }
            return Map.of("assignUserIds", String.join(",", ids), "assignUserNames", String.join(",", names));
        });
    }

    interface Action {
        /** Changes the order; answers null when done, else the error message. */
        String apply(StubServer.Request request, JsonObject me, JsonObject order) throws Exception;
    }

    /** A POST app/... action on the order named in the path: errorCode 1 with the message when refused. */
    private static void action(StubServer server, String path, Action action) {
        App.route(server, "POST", "app/" + path, (r, me) -> {
            JsonObject order = order(server.data, r);
            if (order == null) {
                return App.error(1, "工单不存在");
            }
            String refused = action.apply(r, me, order);
            if (refused != null) {
                return App.error(1, refused);
            }
            order.addProperty("updateTime", now());
            return "ok";
        });
    }

    /** An audit step: the order must wait at auditStatus from (-1: any but done); pass → to, reject → 2 and 处理中. */
    private static void audit(StubServer server, String path, JsonObject data, int from, int to) {
        action(server, path + "/" + ORDER + "/1", (r, me, o) -> {
            long status = num(o, "auditStatus");
            if (!me.get("isAudit").getAsBoolean() || num(o, "orderStatus") < 3 || (from < 0 ? status == 1 || status == 2 : status != from)) {
                return "工单不在待审核状态";
            }
            boolean pass = Boolean.parseBoolean(r.query.get("auditPass"));
            o.addProperty("auditStatus", pass ? to : 2);
            if (!pass) o.addProperty("orderStatus", 2);
            return record(data, o, me, pass ? "审核通过" : "审核驳回", r.query.get("remark"));
        });
    }

    private static void head(JsonObject order, JsonObject account) {
        order.addProperty("currentHeadId", account == null ? 0 : num(account, "accountId"));
        order.add("currentHeadName", account == null ? JsonNull.INSTANCE : account.get("nickname"));
    }

    /** Appends a progress record of the order; null (done) for the action. */
    static String record(JsonObject data, JsonObject order, JsonObject me, String operatorName, String remark) {
        JsonObject item = new JsonObject();
        String time = now();
        item.add("orderId", order.get("orderId"));
        item.add("repairOperatorUserId", me.get("accountId"));
        item.add("repairOperatorUserName", me.get("nickname"));
        item.addProperty("operatorName", operatorName);
        item.addProperty("remark", remark);
        item.addProperty("operateTerminal", 1);
        item.addProperty("createTime", time);
        item.addProperty("updateTime", time);
        data.getAsJsonArray("orderRecords").add(item);
        return null;
    }

    /** OrderDetail: the stored order with its time taken. */
    private static Object detail(JsonObject order) throws Exception {
        if (order == null) {
            return App.error(1, "工单不存在");
        }
        JsonObject copy = order.deepCopy();
        copy.addProperty("costTime", WorkOrders.cost(order));
        return copy;
    }

    /** ProcessOrderDetail: the stored process data ("process") under the kind's VO name. */
    private static Object process(JsonObject order, String kind) {
        if (order == null) {
            return App.error(1, "工单不存在");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String field : new String[]{"orderNo", "orderStatus", "isSubAttachment", "hasSaleAttachment", "hasReplaceAttachment"}) {
            answer.put(field, order.get(field));
        }
        answer.put(kind + "DetailVO", order.get("process"));
        return answer;
    }

    private static JsonObject order(JsonObject data, StubServer.Request request) {
        return first(data, "orders", "orderId", request.vars.get("orderId"));
    }

    private static JsonObject first(JsonObject data, String array, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String field(JsonElement object, String name) {
        return object.getAsJsonObject().get(name).getAsString();
    }

    private static long num(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
