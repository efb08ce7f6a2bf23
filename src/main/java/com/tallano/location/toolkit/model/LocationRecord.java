/*
 * Holds one located result: an id, the resolved place with position and nearby places, tags,
 * events and the position's source. The JSON constructor walks the object, building the address,
 * position, place, nearby places, tags and events, and reads the global service mode from
 * LocationSdk to decide how the place is stored. makeJSONObject writes the parts back through
 * JsonUtils and toJsonString turns that into text.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tallano.location.toolkit.util.JsonUtils;
import com.tallano.location.toolkit.util.LocationSdk;

public class LocationRecord implements MakeJSONObject, Serializable {
	public String id;
	public PlaceResult location;
	public List<Tag> tags;
	public List<Event> events;
	public String source;

	public LocationRecord(String id) {
		this.id = id;
	}

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("id", id);
			jsonObject.putOpt("source", source);
			// If a JsonUtils helper yields null, putOpt leaves that key out.
			jsonObject.putOpt("tags", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(tags));
			jsonObject.putOpt("events", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(events));
			jsonObject.putOpt("location", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(location));
		} catch (JSONException ignored) {

		}
		return jsonObject;
	}

	public String toJsonString() {
		return makeJSONObject().toString();
	}

	public LocationRecord(JSONObject jsonObject, String sessionId) {
		// A null object gives a record with every field null, id included.
		if (jsonObject == null) return;
		id = jsonObject.optString("id");
		JSONObject jsonLocation = jsonObject.optJSONObject("location");
		if (jsonLocation != null) {
			location = new PlaceResult();
			// Address
			JSONObject jsonAddress = jsonLocation.optJSONObject("address");
			if (jsonAddress != null) location.address = new Address(jsonAddress);
			// timestamp
			location.timestamp = jsonLocation.optLong("timestamp");
			// Position
			JSONObject jsonPosition = jsonLocation.optJSONObject("position");
			// source is taken from the position object, so without a "position" key it stays null.
			if (jsonPosition != null) {
				location.position = new LocationFix(jsonPosition);
				source = jsonPosition.optString("source");
			}
			// place
			JSONObject jsonPlace = jsonLocation.optJSONObject("place");
			if (jsonPlace != null) {
				Poi poi = new Poi(jsonPlace);
				// In service mode 1 the place is split: a place with a parent gives main = parent
				// and sub = place, one without gives main = place and sub = null; any other mode
				// stores it whole in place.
				if (LocationSdk.getInstance().getOption().serviceMode == 1) {
					if (poi.parent != null) {
						location.main = poi.parent;
						location.sub = poi;
					} else {
						location.main = poi;
						location.sub = null;
					}
				} else {
					location.place = poi;
				}
			}
			JSONArray nearbyPlaces = jsonLocation.optJSONArray("nearbyPlaces");
			// An empty or missing array leaves nearbyPlaces null, not an empty list.
			if (nearbyPlaces != null && nearbyPlaces.length() > 0) {
				location.nearbyPlaces = new ArrayList<>();
				for (int i = 0; i < nearbyPlaces.length(); i++) {
					// Each element is parsed in its own try, so a bad element, such as a string or
					// JSON null where an object is expected, is skipped without losing the rest.
					try {
						JSONObject obj = (JSONObject) nearbyPlaces.opt(i);
						if (obj == null) continue;
						NearbyPlace nearbyPlace = new NearbyPlace();
						nearbyPlace.name = obj.optString("name");
						nearbyPlace.type = obj.optString("type");
						JSONArray categories = obj.optJSONArray("categories");
						if (categories != null && categories.length() > 0) {
							nearbyPlace.categories = new ArrayList<>();
							for (int j = 0; j < categories.length(); j++) {
								JSONObject categori = (JSONObject) categories.opt(j);
								if (categori == null) continue;
								Category category = new Category();
								category.id = categori.optInt("id", 0);
								category.name = categori.optString("name");
								nearbyPlace.categories.add(category);
							}
						}
						JSONObject distance = obj.optJSONObject("distance");
						// Only the "line" distance is read; optDouble gives NaN when that key is
						// missing.
						if (distance != null)
							nearbyPlace.distance = distance.optDouble("line");
						location.nearbyPlaces.add(nearbyPlace);
					} catch (Exception ignored) {
					}
				}
			}
		}
		JSONArray jsonArrayTags = jsonObject.optJSONArray("tags");
		if (jsonArrayTags != null && jsonArrayTags.length() > 0) {
			tags = new ArrayList<>();
			for (int i = 0; i < jsonArrayTags.length(); i++) {
				// No try wraps this cast, so a non-object element in "tags", JSON null included,
				// throws ClassCastException out of the constructor.
				JSONObject obj = (JSONObject) jsonArrayTags.opt(i);
				if (obj == null) continue;
				Tag tag = new Tag(obj.optString("id"), obj.optString("name"));
				tags.add(tag);
			}
		}
		JSONArray jsonArrayEvents = jsonObject.optJSONArray("events");
		if (jsonArrayEvents != null && jsonArrayEvents.length() > 0) {
			events = new ArrayList<>();
			for (int i = 0; i < jsonArrayEvents.length(); i++) {
				JSONObject obj = (JSONObject) jsonArrayEvents.opt(i);
				if (obj == null) continue;
				// Builds the Event field by field rather than through Event(JSONObject); missing
				// values become empty strings or 0.
				Event event = new Event();
				event.id = obj.optString("id");
				event.name = obj.optString("name");
				event.type = obj.optString("type");
				event.timestamp = obj.optLong("timestamp");
				event.startTime = obj.optLong("startTime");
				event.endTime = obj.optLong("endTime");
				events.add(event);
			}
		}
	}

}
