/*
 * Saves the latest location response strings, with their sequence ids and the save time, in
 * SharedPreferences, and reads them back as LocationRecord objects only while they are under one
 * hour old. The fast pair uses a fixed preference file; the other pair uses a file named by the
 * caller's appKey, so a read must pass the same appKey as the write. Every error is swallowed:
 * writes are dropped and reads return null.
 */
package com.tallano.location.toolkit.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallano.location.toolkit.model.LocationRecord;

import org.json.JSONObject;

/**
 * caches the last location responses in shared preferences
 */

public class LocationCache {
    /**
     * The stored timestamp is the time of saving, not the location's own time; apply updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public static void cacheLastFastLocation(String loc, String seqId, Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("com.tallano.location.appkey", 0);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("cached_fast_location", loc);
                editor.putString("cached_fast_location_id", seqId);
                editor.putLong("cached_fast_location_timestamp", System.currentTimeMillis());
                editor.apply();
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    /**
     * Same as cacheLastFastLocation, but under the appKey file and the non-fast keys that
     * getLastTrackResp reads.
     */
    public static void cacheLastWzlocation(final String res, final String seqId, Context context, String appKey) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(appKey, 0);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("cached_location", res);
                editor.putString("cached_location_id", seqId);
                editor.putLong("cached_location_timestamp", System.currentTimeMillis());
                editor.apply();
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    /**
     * When nothing is saved, the timestamp defaults to 0, which makes the age far over one hour,
     * so the result is null. A save from 59 minutes ago is returned and one from 61 minutes ago is
     * not. A stored string that is not valid JSON still yields a record with only the seq id,
     * built from a null JSONObject.
     */
    public static LocationRecord getLastFastWzlocation(Context context) {
        LocationRecord loc = null;

        try {
            SharedPreferences preferences = context.getSharedPreferences("com.tallano.location.appkey", 0);
            if (preferences != null) {
                String locString = preferences.getString("cached_fast_location", "");
                String seqId = preferences.getString("cached_fast_location_id", "");
                long timestamp = preferences.getLong("cached_fast_location_timestamp", 0L);
                if (System.currentTimeMillis() - timestamp > 3600000L) {
                    return null;
                }

                try {
                    JSONObject e = new JSONObject(locString);
                    loc = new LocationRecord(e, seqId);
                } catch (Exception parseError) {
                    loc = new LocationRecord((JSONObject) null, seqId);
                }
            }
        } catch (Throwable ignored) {
            ;
        }

        return loc;
    }

    /**
     * Same flow as getLastFastWzlocation, over the appKey-named file and the non-fast keys.
     */
    public static LocationRecord getLastTrackResp(Context context, String appKey) {
        LocationRecord loc = null;

        try {
            SharedPreferences preferences = context.getSharedPreferences(appKey, 0);
            if (preferences != null) {
                String e = preferences.getString("cached_location", "");
                String seqId = preferences.getString("cached_location_id", "");
                long timestamp = preferences.getLong("cached_location_timestamp", 0L);
                if (System.currentTimeMillis() - timestamp > 3600000L) {
                    return null;
                }

                try {
                    JSONObject jo = new JSONObject(e);
                    loc = new LocationRecord(jo, seqId);
                } catch (Exception parseError) {
                    loc = new LocationRecord((JSONObject) null, seqId);
                }
            }
        } catch (Throwable ignored) {
            ;
        }

        return loc;
    }
}
