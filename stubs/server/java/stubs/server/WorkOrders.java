package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in server part: the work tab's order lists (AllMyOrder, paged by pageNum/pageSize) and status counters (Home1StatusSumOrder)
 * over the stored "orders". orderStatus 0 待领取, 1 已领取, 2 处理中, >=3 完成; orderType 0 in a query = all kinds.
 * An order is the account's by currentHeadId (负责), createUserId (创建) or turnFromId + turnToSendType
 * (1 产研, 2 售后, 3 云维保: who sent it on and where); the pool is orderStatus 0 with currentHeadId 0.
 * Also the pickers of the lists' filters: the stored "parks" and the technicians (the accounts of the caller's department).
 */
final class WorkOrders {
    /** By home1WorkType: in charge, created, sent to production / after-market / maintenance. */
    private static final String[] LISTS = {"myAllOrder", "myCreateOrder", "mySendToProductionOrder", "mySendToAfterMarket", "mySendToMaintenance"};

    static void register(StubServer server) {
        JsonArray orders = server.data.getAsJsonArray("orders");
        for (int i = 0; i < LISTS.length; i++) {
            int workType = i;
            App.route(server, "GET", "app/order/" + LISTS[i], (r, me) -> page(select(orders, r.query, o -> mine(o, me, workType)), r.query));
        }
        App.route(server, "GET", "app/order/toReceiveOrder", (r, me) -> page(select(orders, r.query,
                o -> status(o) == 0 && num(o, "currentHeadId") == 0), r.query));
        App.route(server, "GET", "app/order/getSaleOrderListByPage", (r, me) -> page(select(orders, r.query,
                o -> head(o, r.query.get("currentHeadId"))), r.query));
        App.route(server, "GET", "app/maintenanceOrder/toAauditOrder", (r, me) -> page(select(orders, r.query,
                o -> me.get("isAudit").getAsBoolean() && status(o) >= 3 && audit(o)), r.query));
        App.route(server, "GET", "app/order/orderTotal/{dataType}", (r, me) -> totals(select(orders, r.query,
                o -> mine(o, me, Integer.parseInt(r.vars.get("dataType"))))));
        App.route(server, "GET", "app/order/saleOrderTotalByToken", (r, me) -> totals(select(orders, r.query,
                o -> head(o, r.query.get("accountId")))));
        App.route(server, "GET", "app/order/current/parks", (r, me) -> server.data.get("parks"));
        App.route(server, "GET", "app/order/getTechnicianInfoListByToken", (r, me) -> {
            List<Map<String, String>> technicians = new ArrayList<>();
            for (JsonElement a : server.data.getAsJsonArray("accounts")) {
                if (a.getAsJsonObject().get("deptName").equals(me.get("deptName"))) {
                    technicians.add(Map.of("technicianName", App.field(a, "nickname"), "technicianUserId", App.field(a, "accountId")));
                }
            }
            return technicians;
        });
    }

    private static boolean mine(JsonObject order, JsonObject me, int workType) {
        String field = workType == 0 ? "currentHeadId" : workType == 1 ? "createUserId" : "turnFromId";
        return num(order, field) == num(me, "accountId") && (workType < 2 || num(order, "turnToSendType") == workType - 1);
    }

    private static boolean head(JsonObject order, String accountId) {
        return accountId == null || accountId.isEmpty() || String.valueOf(num(order, "currentHeadId")).equals(accountId);
    }

    /** Waiting for an audit: typed orders until approved (1) or turned down (2), repairs with replaced parts likewise. */
    private static boolean audit(JsonObject order) {
        long type = num(order, "orderType"), audit = num(order, "auditStatus");
        return (audit == 0 || audit == 3) && (type > 2 || type == 1 && order.has("hasReplaceAttachment") && order.get("hasReplaceAttachment").getAsBoolean());
    }

    private static int status(JsonObject order) {
        return (int) num(order, "orderStatus");
    }

    private static long num(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    /** The orders of the set that pass the query's filters, newest first. */
    private static List<JsonObject> select(JsonArray orders, Map<String, String> q, Predicate<JsonObject> set) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            String created = o.get("createTime").getAsString();
            int type = Integer.parseInt(q.getOrDefault("orderType", "0")), status = Integer.parseInt(q.getOrDefault("orderStatus", "-1"));
            if (set.test(o) && (type == 0 || num(o, "orderType") == type)
                    && (!q.containsKey("isComplete") || Boolean.parseBoolean(q.get("isComplete")) == status(o) >= 3)
                    && (status < 0 || (status >= 3 ? status(o) >= 3 : status(o) == status))
                    && (!q.containsKey("parkGuid") || o.get("parkGuid").getAsString().equals(q.get("parkGuid")))
                    && (!q.containsKey("stationId") || num(o, "projectType") == 2 && o.get("parkGuid").getAsString().equals(q.get("stationId")))
                    && created.compareTo(q.getOrDefault("createStartTime", "")) >= 0 && created.compareTo(q.getOrDefault("createEndTime", "~")) <= 0) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
        return found;
    }

    private static Map<String, Object> page(List<JsonObject> found, Map<String, String> q) throws Exception {
        int size = Integer.parseInt(q.getOrDefault("pageSize", "10")), from = (Integer.parseInt(q.getOrDefault("pageNum", "1")) - 1) * size;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            JsonObject item = o.deepCopy();
            item.addProperty("costTime", cost(o));
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", found.size());
        answer.put("list", list);
        return answer;
    }

    private static Map<String, Integer> totals(List<JsonObject> found) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (String name : new String[]{"toReceive", "received", "processing", "unFinish", "finish"}) {
            sums.put(name, 0);
        }
        for (JsonObject o : found) {
            int s = status(o);
            sums.merge(s == 0 ? "toReceive" : s == 1 ? "received" : s == 2 ? "processing" : "finish", 1, Integer::sum);
            sums.merge("unFinish", s < 3 ? 1 : 0, Integer::sum);
        }
        return sums;
    }

    /** Time taken from creation to finishing (or until now), as "X天X小时X分". */
    static String cost(JsonObject order) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonElement end = order.get("finishTime");
        long minutes = ((end == null || end.isJsonNull() ? System.currentTimeMillis() : format.parse(end.getAsString()).getTime())
                - format.parse(order.get("createTime").getAsString()).getTime()) / 60000;
        return (minutes >= 1440 ? minutes / 1440 + "天" : "") + (minutes % 1440 >= 60 ? minutes % 1440 / 60 + "小时" : "") + minutes % 60 + "分";
    }
}
