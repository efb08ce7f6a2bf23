package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Stand-in server part: spare parts (配件). "subAttachments": the account's purchase records (one per month and
 * category, with their detail rows), submitted by month or one by one; "personAttachments": each account's parts
 * packet (attachmentBelongId); "inventoryChanges": the stock changes of a packet's parts, confirmed with a signature
 * image URL (a stored URL without a host is served by this server).
 */
final class Parts {
    static void register(StubServer server) {
        JsonArray subs = server.data.getAsJsonArray("subAttachments"), packets = server.data.getAsJsonArray("personAttachments"),
                changes = server.data.getAsJsonArray("inventoryChanges");
        App.route(server, "GET", "app/subAttachmentInfo/getSubAttachmentInfoListGroupByMonth", (r, me) -> {
            Map<String, Boolean> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject s : select(subs, s -> mine(s, "userId", me))) {
                months.merge(App.field(s, "monthStr"), s.get("isSubAttachment").getAsBoolean(), Boolean::logicalAnd);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            months.forEach((month, done) -> list.add(Map.of("monthStr", month, "isSubAttachment", done)));
            return list;
        });
        App.route(server, "GET", "app/subAttachmentInfo/getSubAttachmentInfoList", (r, me) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : month(subs, me, r.query.get("monthStr"))) {
                JsonObject sub = s.deepCopy();
                sub.remove("details");
                list.add(sub);
            }
            return list;
        });
        App.route(server, "GET", "app/subAttachmentInfo/getSubAttachmentCompleteInfo/{monthStr}", (r, me) -> {
            JsonArray rows = new JsonArray();
            Map<String, JsonObject> totals = new LinkedHashMap<>();
            for (JsonObject s : month(subs, me, r.vars.get("monthStr"))) {
                for (JsonElement d : s.getAsJsonArray("details")) {
                    JsonObject row = d.getAsJsonObject().deepCopy();
                    row.add("subId", s.get("subId"));
                    row.add("attachmentMainId", s.get("attachmentMainId"));
                    row.add("attachmentMainName", s.get("attachmentMainName"));
                    rows.add(row);
                    JsonObject total = totals.computeIfAbsent(App.field(row, "attachmentNo"), no -> {
                        JsonObject t = new JsonObject();
                        for (String f : new String[]{"attachmentName", "attachmentNo", "unit"}) t.add(f, row.get(f));
                        t.addProperty("attachmentNum", 0);
                        return t;
                    });
                    total.addProperty("attachmentNum", total.get("attachmentNum").getAsInt() + row.get("attachmentNum").getAsInt());
                }
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("userId", me.get("accountId"));
            detail.put("userName", me.get("nickname"));
            detail.put("monthStr", r.vars.get("monthStr"));
            detail.put("subDetailVOList", rows);
            detail.put("subDetailTotalVOList", totals.values());
            return detail;
        });
        App.route(server, "GET", "app/subAttachmentInfo/doSubAttachmentByMonth/{monthStr}", (r, me) ->
                submit(month(subs, me, r.vars.get("monthStr"))));
        App.route(server, "GET", "app/subAttachmentInfo/doSubAttachment/{subId}", (r, me) ->
                submit(select(subs, s -> mine(s, "userId", me) && App.field(s, "subId").equals(r.vars.get("subId")))));
        App.route(server, "GET", "app/personAttachmentInfo/getPersonAttachmentInfoList", (r, me) ->
                select(packets, p -> mine(p, "attachmentBelongId", me) && App.field(p, "attachmentName").contains(r.query.getOrDefault("attachmentName", ""))));
        App.route(server, "GET", "app/personAttachmentInfo/getPersonAttachmentInventoryChangeInfoListByPage", (r, me) ->
                page(changes, r, c -> App.field(c, "attachmentNo").equals(r.query.get("attachmentNo"))
                        && App.field(c, "attachmentBelongId").equals(r.query.get("attachmentBelongId"))));
        App.route(server, "GET", "app/personAttachmentInfo/getTotalPersonAttachmentInventoryChangeInfoListByPage", (r, me) ->
                page(changes, r, c -> mine(c, "attachmentBelongId", me)
                        && (!r.query.containsKey("isChecked") || c.get("isChecked").getAsBoolean() == Boolean.parseBoolean(r.query.get("isChecked")))));
        App.route(server, "GET", "app/personAttachmentInfo/checkInventoryChange/{id}", (r, me) -> {
            List<JsonObject> found = select(changes, c -> mine(c, "attachmentBelongId", me) && App.field(c, "id").equals(r.vars.get("id")));
            String url = r.query.getOrDefault("imgUrl", "");
            if (found.isEmpty()) return App.error(1, "配件变动记录不存在");
            if (found.get(0).get("isChecked").getAsBoolean()) return App.error(1, "该配件变动已确认");
            if (url.isEmpty()) return App.error(1, "请先签名");
            found.get(0).addProperty("isChecked", true);
            found.get(0).addProperty("signImgUrl", url);
            found.get(0).addProperty("checkTime", now());
            return "确认成功";
        });
    }

    private static boolean mine(JsonObject record, String field, JsonObject me) {
        return App.field(record, field).equals(App.field(me, "accountId"));
    }

    private static List<JsonObject> select(JsonArray records, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        records.forEach(e -> {
            if (test.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        });
        return found;
    }

    private static List<JsonObject> month(JsonArray subs, JsonObject me, String month) {
        return select(subs, s -> mine(s, "userId", me) && App.field(s, "monthStr").equals(month));
    }

    private static Object submit(List<JsonObject> found) {
        if (found.isEmpty()) return App.error(1, "没有可提交的申购");
        for (JsonObject s : found) {
            s.addProperty("isSubAttachment", true);
            s.addProperty("subStatus", true);
            s.addProperty("subTime", now());
        }
        return "提交成功";
    }

    /** The matching changes, newest first, one page of them ({total, list}); sign image paths get this server's address. */
    private static Map<String, Object> page(JsonArray changes, StubServer.Request r, Predicate<JsonObject> test) {
        List<JsonObject> found = select(changes, test);
        found.sort(Comparator.comparing((JsonObject c) -> App.field(c, "createTime")).thenComparing(c -> App.field(c, "id")).reversed());
        int size = Integer.parseInt(r.query.getOrDefault("pageSize", "10")), from = (Integer.parseInt(r.query.getOrDefault("pageNum", "1")) - 1) * size;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            JsonObject item = c.deepCopy();
            String url = item.has("signImgUrl") && !item.get("signImgUrl").isJsonNull() ? App.field(item, "signImgUrl") : "";
            if (!url.isEmpty() && !url.startsWith("http")) item.addProperty("signImgUrl", "http://" + r.headers.getFirst("Host") + "/" + url);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", found.size());
        answer.put("list", list);
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
