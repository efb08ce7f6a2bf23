package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server part: the account's messages of one kind (app/msg/query by msgType, newest first, paged by
 * pageNum/pageSize, as NotifyListRes) and marking all of a kind read (app/msg/updateTypeReadStatus/{msgType}).
 */
final class Notices {
    static void register(StubServer server) {
        App.route(server, "GET", "app/msg/query", (r, me) -> {
            List<JsonObject> found = mine(server, me, r.query.getOrDefault("msgType", ""));
            found.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
            int size = Integer.parseInt(r.query.getOrDefault("pageSize", "10")), from = (Integer.parseInt(r.query.getOrDefault("pageNum", "1")) - 1) * size;
            return Map.of("total", found.size(), "list", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        });
        App.route(server, "GET", "app/msg/updateTypeReadStatus/{msgType}", (r, me) -> {
            mine(server, me, r.vars.get("msgType")).forEach(m -> m.addProperty("status", 1));
            return "ok";
        });
    }

    private static List<JsonObject> mine(StubServer server, JsonObject me, String msgType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement m : server.data.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("userId").equals(me.get("accountId")) && App.field(m, "msgType").equals(msgType)) {
                found.add(m.getAsJsonObject());
            }
        }
        return found;
    }
}
