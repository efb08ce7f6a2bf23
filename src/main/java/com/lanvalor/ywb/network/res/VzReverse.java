/*
 * Request and response models for a reverse-geocoding call. req builds the outgoing body from a
 * latitude and a longitude: it stamps the current time, makes an id from a random UUID hash joined
 * to that time, and nests the point in Location and Position with the same timestamp. res extends
 * VzResponseBase and carries a LocationRes holding the position, the address and the matched
 * place.
 */
package com.lanvalor.ywb.network.res;

import com.lanvalor.ywb.network.VzResponseBase;

import java.util.List;
import java.util.UUID;

public class VzReverse {
    public static class res extends VzResponseBase {
        public String id;
        public String asset;
        public LocationRes location;
    }

    /**
     * Resolved location, holding the raw position, the structured address, the nearest place and a
     * timestamp.
     */
    public static class LocationRes {
        public PositionRes position;
        public Address address;
        public Place place;
        public long timestamp;
    }

    public static class Place {
        public String id;
        public String name;
        public String type;
        public List<CategoryRes> categories;
    }

    public static class CategoryRes {
        public String id;
        public String name;
    }

    /**
     * Address with an extra level field next to its context entries.
     */
    public static class Address {
        public String name;
        public List<ContextRes> context;
        public int level;

        /**
         * Returns the name of the first context entry whose type equals the argument ignoring
         * case. A null or empty context, or no match, gives an empty string.
         */
        public String getNameByType(String type) {
            if (context == null || context.size() == 0) {
                return "";
            }
            for (ContextRes contextRes : context) {
                if (contextRes.type.equalsIgnoreCase(type)) {
                    return contextRes.name;
                }
            }
            return "";
        }
    }

    public static class ContextRes {
        public String type;
        public String code;
        public String name;
    }

    public static class PositionRes {
        public String source;
        public long timestamp;
        public String spatialReference;
        public Point point;
        /**
         * Boxed Float, so accuracy and confidence can be null when the response omits them.
         */
        public Float accuracy;
        public Float confidence;
    }

    public static class Point {
        public double longitude;
        public double latitude;
        public double altitude;
    }

    /**
     * Outgoing request body. Its field initializers fill asset, timestamp and id before the
     * constructor sets location.
     */
    public static class req {
        public Asset asset = new Asset();
        public Location location;
        /**
         * Initializers run in order of declaration, so timestamp is already set when id and the
         * constructor read it.
         */
        public long timestamp = System.currentTimeMillis();
        /**
         * Example: a UUID hash of -12345 and a timestamp of 42 give "-12345_42". The hash part can
         * be negative.
         */
        public String id =  UUID.randomUUID().hashCode()+"_"+timestamp;

        public req(double latitude,
                   double longitude) {
            location = new Location(timestamp, latitude, longitude);
        }
    }

    /**
     * All fields are private with no setters, so a new Asset keeps every field null while still
     * being part of req.
     */
    public static class Asset {
        private String id;
        private String macAddress;
        private String imeiMd5;
        private String uniqueId;
        private String serialNumber;
        private String manufacturer;
        private String model;
    }

    public static class Location {
        private Position position;

        /**
         * Copies the request time into the position so that both carry the same timestamp.
         */
        public Location(long timestamp,double latitude, double longitude) {
            position = new Position(latitude, longitude);
            position.timestamp=timestamp;

        }
    }

    public static class Position {
        private String source;
        private long timestamp;
        public Point point;
        private Float accuracy;

        /**
         * Sets only the point here, and Location adds the timestamp. source and accuracy stay
         * null, and altitude stays 0.0.
         */
        public Position(double latitude, double longitude) {
            point = new Point();
            point.latitude = latitude;
            point.longitude = longitude;

        }
    }
}
