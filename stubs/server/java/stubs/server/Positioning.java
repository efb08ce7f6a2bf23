package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server part: the location SDK's positioning request (com.tallano.location, POST positioning/hub/v1/track_points)
 * and its scene-mode request (POST positioning/scenario/v1/scenarios).
 * The position is the signal-weighted centre of the request's wifis and cells found in the data's
 * "positioning" lists; the answer adds the nearest address and the places around it, and for the scene mode
 * the smallest of the data's "scenes" the position lies in (with the scene around it as its parent). With no known
 * signal the answer is 404, which the SDK reports as error 1010.
 */
final class Positioning {
    static void register(StubServer server) {
        JsonObject geo = server.data.getAsJsonObject("positioning");
        JsonArray scenes = list(server.data, "scenes");
        server.route("POST", "/positioning/hub/v1/track_points", request -> request.query.getOrDefault("access_key", "").isEmpty()
                ? StubServer.Reply.json(401, Map.of("code", 401, "message", "access_key missing"))
                : locate(geo, request.json(), new JsonArray()));
        server.route("POST", "/positioning/scenario/v1/scenarios", request -> request.query.getOrDefault("access_key", "").isEmpty()
                ? StubServer.Reply.json(401, Map.of("code", 401, "message", "access_key missing"))
                : locate(geo, request.json(), scenes));
    }

    private static StubServer.Reply locate(JsonObject geo, JsonObject report, JsonArray scenes) {
        JsonObject signals = report.getAsJsonObject("location");
        List<double[]> found = new ArrayList<>(); // {lat, lng, weight}
        int wifis = 0;
        for (JsonElement w : list(signals, "wifis")) {
            String mac = w.getAsJsonObject().get("macAddress").getAsString();
            for (JsonElement ap : list(geo, "wifis")) {
                if (ap.getAsJsonObject().get("mac").getAsString().equalsIgnoreCase(mac)) {
                    found.add(point(ap.getAsJsonObject(), w.getAsJsonObject()));
                    wifis++;
                }
            }
        }
        for (JsonElement c : list(signals, "cellulars")) {
            JsonObject cell = c.getAsJsonObject();
            for (JsonElement t : list(geo, "cells")) {
                JsonObject tower = t.getAsJsonObject();
                if (tower.get("mcc").getAsLong() == cell.get("mobileCountryCode").getAsLong()
                        && tower.get("mnc").getAsLong() == cell.get("mobileNetworkCode").getAsLong()
                        && tower.get("lac").getAsLong() == cell.get("locationAreaCode").getAsLong()
                        && tower.get("cid").getAsLong() == cell.get("cellId").getAsLong()) {
                    found.add(point(tower, cell));
                }
            }
        }
        if (found.isEmpty()) {
            return StubServer.Reply.json(404, Map.of("code", 404, "message", "no known wifi or cell in the request"));
        }
        double lat = 0, lng = 0, weights = 0, accuracy = 20;
        for (double[] p : found) {
            lat += p[0] * p[2];
            lng += p[1] * p[2];
            weights += p[2];
        }
        lat /= weights;
        lng /= weights;
        for (double[] p : found) {
            accuracy = Math.max(accuracy, distance(lat, lng, p[0], p[1]));
        }
        long now = System.currentTimeMillis();
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("source", wifis > 0 ? "wifi" : "cellular");
        position.put("timestamp", now);
        position.put("point", Map.of("latitude", lat, "longitude", lng, "altitude", 0));
        position.put("accuracy", Math.round(accuracy));
        position.put("confidence", 1 - 1.0 / (1 + found.size()));
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("timestamp", now);
        location.put("position", position);
        location.put("address", nearestAddress(geo, lat, lng));
        location.put("nearbyPlaces", nearbyPlaces(geo, lat, lng));
        JsonObject place = scene(scenes, lat, lng);
        if (place != null) {
            location.put("place", place);
        }
        return StubServer.Reply.json(200, Map.of("id", report.get("id").getAsString(), "location", location));
    }

    /** {lat, lng, weight}: the weight is the signal's amplitude, 10^(-dBm/20) of its strength. */
    private static double[] point(JsonObject known, JsonObject observed) {
        double dbm = Math.abs(observed.has("signalStrength") ? observed.get("signalStrength").getAsDouble() : 0);
        return new double[]{known.get("lat").getAsDouble(), known.get("lng").getAsDouble(), Math.pow(10, -dbm / 20)};
    }

    private static JsonObject nearestAddress(JsonObject geo, double lat, double lng) {
        JsonObject best = null;
        for (JsonElement a : list(geo, "addresses")) {
            JsonObject address = a.getAsJsonObject();
            if (best == null || distance(lat, lng, address) < distance(lat, lng, best)) {
                best = address;
            }
        }
        JsonObject answer = new JsonObject();
        if (best != null) {
            answer.add("name", best.get("name"));
            answer.add("description", best.get("description"));
            answer.add("context", best.get("context"));
        }
        return answer;
    }

    private static List<Map<String, Object>> nearbyPlaces(JsonObject geo, double lat, double lng) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement p : list(geo, "places")) {
            if (distance(lat, lng, p.getAsJsonObject()) <= geo.get("nearbyRadius").getAsDouble()) {
                near.add(p.getAsJsonObject());
            }
        }
        near.sort(Comparator.comparingDouble(place -> distance(lat, lng, place)));
        List<Map<String, Object>> places = new ArrayList<>();
        for (JsonObject place : near) {
            places.add(Map.of("name", place.get("name").getAsString(), "type", place.get("type").getAsString(),
                    "categories", List.of(place.get("category")), "distance", Map.of("line", Math.round(distance(lat, lng, place)))));
        }
        return places;
    }

    /** The smallest scene whose circle holds the point, with the scene its "parent" names as its parent. */
    private static JsonObject scene(JsonArray scenes, double lat, double lng) {
        JsonObject best = null;
        for (JsonElement s : scenes) {
            JsonObject scene = s.getAsJsonObject();
            if (distance(lat, lng, scene) <= scene.get("radius").getAsDouble()
                    && (best == null || scene.get("radius").getAsDouble() < best.get("radius").getAsDouble())) {
                best = scene;
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject place = best.deepCopy();
        for (JsonElement s : scenes) {
            if (best.has("parent") && s.getAsJsonObject().get("id").equals(best.get("parent"))) {
                place.add("parent", s);
            }
        }
        return place;
    }

    private static JsonArray list(JsonObject object, String name) {
        return object != null && object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    static double distance(double lat, double lng, JsonObject to) {
        return distance(lat, lng, to.get("lat").getAsDouble(), to.get("lng").getAsDouble());
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
