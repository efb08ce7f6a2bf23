/*
 * Converts a LocationRecord into a FilterRecord, choosing a source code and a validity mask from
 * the text of the position source, and taking GNSS speed, heading, accuracy and altitude from an
 * optional platform Location.
 */
package com.tallano.location.toolkit.util;

import android.location.Location;

import com.tallano.location.toolkit.model.FilterRecord;
import com.tallano.location.toolkit.model.LocationRecord;

public class LocationConverter {

    /**
     *  @param location 标准location，如果有，可以获取其中的高速信息
     */

    public static FilterRecord getLocation(LocationRecord loc, Location location) {
        // Returns null unless the record, its location, position and point are all present; source
        // is used without a null check, so it must be set.
        if (loc != null && loc.location != null && loc.location.position != null
                && loc.location.position.point != null) {
            String source = loc.location.position.source;
            long timestamp = loc.location.timestamp;
            double accur = loc.location.position.accuracy;
            double latitude = loc.location.position.point.latitude;
            double longitude = loc.location.position.point.longitude;
            double altitude = loc.location.position.point.altitude;

            FilterRecord rec = new FilterRecord();
            // The millisecond timestamp becomes seconds as a double, so 1500 becomes 1.5.
            rec.m_time = ((double) timestamp) / 1000.0D;
            rec.m_lat = latitude;
            rec.m_lon = longitude;
            rec.m_alt = altitude;
            rec.m_pos_acc = (float) accur;
            rec.m_error = 0;
            // Sources are matched by substring in the order wifi, cell, gnss, so a source
            // containing both wifi and gnss counts as wifi. Every case except GNSS with a Location
            // uses mask 315 and leaves speed and heading unset; GNSS with a Location overrides
            // accuracy and altitude, adds speed and bearing, and uses mask 511.
            if (source.contains("wifi")) {
                rec.m_src = 2;
                rec.m_validFields = 315;
            } else if (source.contains("cell")) {
                rec.m_src = 8;
                rec.m_validFields = 315;
            } else if (source.contains("gnss")) {
                rec.m_src = 1;
                if (location != null) {
                    float speed = location.getSpeed();
                    float heading = location.getBearing();
                    rec.m_pos_acc = location.getAccuracy();
                    rec.m_alt = location.getAltitude();
                    rec.m_heading = heading;
                    rec.m_speed = speed;
                    rec.m_error = 0;
                    rec.m_validFields = 511;
                } else {
                    rec.m_validFields = 315;
                }
            } else {
                rec.m_src = 0;
                rec.m_validFields = 315;
            }

            return rec;
        } else {
            return null;
        }
    }

}
