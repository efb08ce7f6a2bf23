package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server part: the api.newayz.com calls of the address picker (ISignModel vzReverse, vzPosSearch), over the
 * addresses and places of the data's "positioning": POST location/hub/v1/track_points answers the point posted with the
 * nearest address and the nearest place; GET location/scenario/v1/geocode the places whose name holds the searched text
 * (less a leading city name), in the city asked for, nearest address each, as "lng,lat" geoPoints.
 */
final class Geocoding {
    static void register(StubServer server) {
        JsonObject geo = server.data.getAsJsonObject("positioning");
        server.route("POST", "/location/hub/v1/track_points", request -> {
            if (request.query.getOrDefault("access_key", "").isEmpty()) {
                return StubServer.Reply.json(401, Map.of("code", 401, "message", "access_key missing"));
            }
            JsonObject report = request.json(), point = report.getAsJsonObject("location").getAsJsonObject("position").getAsJsonObject("point");
            double lat = point.get("latitude").getAsDouble(), lng = point.get("longitude").getAsDouble();
            JsonObject position = new JsonObject(), location = new JsonObject(), answer = new JsonObject();
            position.addProperty("source", "request");
            position.add("point", point);
            location.addProperty("timestamp", System.currentTimeMillis());
            location.add("position", position);
            location.add("address", address(nearest(geo, "addresses", lat, lng)));
            location.add("place", place(nearest(geo, "places", lat, lng)));
            answer.add("id", report.get("id"));
            answer.add("location", location);
            return StubServer.Reply.json(200, answer);
        });
        server.route("GET", "/location/scenario/v1/geocode", request -> {
            if (request.query.getOrDefault("access_key", "").isEmpty()) {
                return StubServer.Reply.json(401, Map.of("code", 401, "message", "access_key missing"));
            }
            String city = request.query.getOrDefault("city", ""), text = request.query.getOrDefault("address", "");
            String name = text.startsWith(city) && text.length() > city.length() ? text.substring(city.length()) : text;
            JsonArray found = new JsonArray();
            for (JsonElement p : geo.getAsJsonArray("places")) {
                JsonObject place = p.getAsJsonObject();
                JsonObject address = address(nearest(geo, "addresses", place.get("lat").getAsDouble(), place.get("lng").getAsDouble()));
                if (place.get("name").getAsString().contains(name) && (city.isEmpty() || city.equals(city(address)))) {
                    JsonObject poi = place(place);
                    poi.add("address", address);
                    poi.addProperty("geoPoint", place.get("lng").getAsString() + "," + place.get("lat").getAsString());
                    found.add(poi);
                }
            }
            return StubServer.Reply.json(200, found);
        });
    }

    private static JsonObject nearest(JsonObject geo, String list, double lat, double lng) {
        List<JsonObject> all = new ArrayList<>();
        geo.getAsJsonArray(list).forEach(e -> all.add(e.getAsJsonObject()));
        return all.stream().min(Comparator.comparingDouble(o -> Positioning.distance(lat, lng, o))).orElseThrow();
    }

    private static String city(JsonObject address) {
        for (JsonElement part : address.getAsJsonArray("context")) {
            if (part.getAsJsonObject().get("type").getAsString().equals("City")) return part.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    private static JsonObject address(JsonObject stored) {
        JsonObject address = new JsonObject();
        address.add("name", stored.get("name"));
        address.add("context", stored.get("context"));
        return address;
    }

    /** A place as the API names it: its id names its coordinates. */
    private static JsonObject place(JsonObject stored) {
        JsonObject place = new JsonObject();
        JsonArray categories = new JsonArray();
        categories.add(stored.get("category"));
        place.addProperty("id", "place-" + stored.get("lat").getAsString() + "," + stored.get("lng").getAsString());
        place.add("name", stored.get("name"));
        place.add("type", stored.get("type"));
        place.add("categories", categories);
        return place;
    }
}
