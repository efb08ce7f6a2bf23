package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server part: the charging tools (app/tools/*) over the stored "cities" (codes of citys.json), "stations",
 * "piles" (bound or not, online 1 / offline 0 / fault 2, the one bound to its station's meter), "meters" (a reading per
 * station), "pileConfig" (DC models, description = number of guns) and "owners" (car owners' phones).
 */
final class Charging {
    static void register(StubServer server) {
        JsonObject data = server.data;
        JsonArray stations = data.getAsJsonArray("stations"), piles = data.getAsJsonArray("piles");
        App.route(server, "GET", "app/tools/getCityList", (r, me) -> data.get("cities"));
        App.route(server, "GET", "app/tools/pileConfig", (r, me) -> data.get("pileConfig"));
        App.route(server, "GET", "app/tools/getChargingStationList/{cityId}", (r, me) -> {
            JsonArray found = new JsonArray();
            stations.forEach(s -> {
                if (App.field(s, "cityId").equals(r.vars.get("cityId"))) found.add(s);
            });
            return found;
        });
        App.route(server, "GET", "app/tools/getChargingPileList", (r, me) -> {
            JsonArray found = new JsonArray();
            piles.forEach(p -> {
                if (App.field(p, "stationId").equals(r.query.get("stationId"))
                        && p.getAsJsonObject().get("bind").getAsBoolean() == Boolean.parseBoolean(r.query.get("bind"))) found.add(p);
            });
            return found;
        });
        App.route(server, "POST", "app/tools/addPile", (r, me) -> {
            JsonObject body = r.json(), pile = new JsonObject();
            long id = 17100;
            for (JsonElement p : piles) id = Math.max(id, p.getAsJsonObject().get("pileId").getAsLong());
            String sn = body.get("serialNumber").getAsString();
            StringBuilder places = new StringBuilder();
            body.getAsJsonArray("locationNum").forEach(n -> places.append(places.length() > 0 ? "," : "").append(n.getAsString()));
            pile.addProperty("pileId", id + 1);
            pile.addProperty("pileNum", "P" + (id + 1));
            pile.add("pileName", body.get("pileName"));
            pile.addProperty("stationId", body.get("stationId").getAsLong());
            pile.addProperty("serialNumber", sn);
            pile.addProperty("bind", !sn.isEmpty() || body.get("pileType").getAsInt() == 1);
            pile.addProperty("bindMeter", false);
            pile.add("pileType", body.get("pileType"));
            pile.addProperty("pileStatus", 0);
            pile.addProperty("locationNum", places.toString());
            if (body.has("pileModel")) pile.add("pileModel", body.get("pileModel"));
            piles.add(pile);
            return "ok";
        });
        App.route(server, "POST", "app/tools/bindPile", (r, me) -> update(piles, r.json()));
        App.route(server, "POST", "app/tools/edit", (r, me) -> update(piles, r.json()));
        App.route(server, "GET", "app/tools/unBindPile/{pileId}", (r, me) -> {
            JsonObject pile = find(piles, "pileId", r.vars.get("pileId"));
            if (pile == null) return App.error(1, "充电桩不存在");
            pile.addProperty("bind", false);
            pile.addProperty("bindMeter", false);
            pile.addProperty("serialNumber", "");
            return "ok";
        });
        App.route(server, "DELETE", "app/tools/deletePile/{pileId}", (r, me) -> {
            JsonObject pile = find(piles, "pileId", r.vars.get("pileId"));
            return pile != null && piles.remove(pile) ? "ok" : App.error(1, "充电桩不存在");
        });
        App.route(server, "POST", "app/tools/bindMeter", (r, me) -> {
            JsonObject pile = find(piles, "pileId", r.json().get("pileId").getAsString());
            if (pile == null) return App.error(1, "充电桩不存在");
            piles.forEach(p -> {
                if (App.field(p, "stationId").equals(App.field(pile, "stationId"))) p.getAsJsonObject().addProperty("bindMeter", p == pile);
            });
            return "ok";
        });
        App.route(server, "GET", "app/tools/queryElcMeterInfo/{stationId}", (r, me) -> {
            for (JsonElement p : piles) {
                JsonObject pile = p.getAsJsonObject();
                if (App.field(pile, "stationId").equals(r.vars.get("stationId")) && pile.get("bindMeter").getAsBoolean()) {
                    JsonObject meter = find(data.getAsJsonArray("meters"), "stationId", r.vars.get("stationId"));
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("pileName", pile.get("pileName").getAsString());
                    info.put("nowElcMeterNum", meter == null ? 0 : meter.get("nowElcMeterNum").getAsFloat());
                    info.put("onlineStatus", pile.get("pileStatus").getAsInt() == 1);
                    return info;
                }
            }
            return App.error(502, "该充电站未关联电表");
        });
        App.route(server, "POST", "app/tools/unbindTelephone/{telephone}", (r, me) -> {
            JsonObject owner = find(data.getAsJsonArray("owners"), "telephone", r.vars.get("telephone"));
            if (owner == null || !owner.get("bind").getAsBoolean()) return App.error(1, "该手机号未绑定车主");
            owner.addProperty("bind", false);
            return "ok";
        });
    }

    /** bindPile / edit: the pile's SN and parking places ({pileId, sn, locationNum}), bound. */
    private static Object update(JsonArray piles, JsonObject body) {
        JsonObject pile = find(piles, "pileId", body.get("pileId").getAsString());
        if (pile == null) return App.error(1, "充电桩不存在");
        pile.add("serialNumber", body.get("sn"));
        pile.add("locationNum", body.get("locationNum"));
        pile.addProperty("bind", true);
        return "ok";
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            if (App.field(row, field).equals(value)) return row.getAsJsonObject();
        }
        return null;
    }
}
