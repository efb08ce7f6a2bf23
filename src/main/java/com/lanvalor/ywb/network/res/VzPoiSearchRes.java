/*
 * Point-of-interest search result with an address, a geo point held as text, distance, relevance
 * score and categories.
 */
package com.lanvalor.ywb.network.res;

import java.util.List;

/**
 * 搜索结果
 */
public class VzPoiSearchRes {
    public String id;
    public String name;
    public String code;
    public Address address;
    public String geoPoint;
    public float distance;
    public float relevance;
    public List<CategoryRes> categories;
    public String type;

    /**
     * Address whose parts are held as typed context entries, looked up by type through
     * getNameByType.
     */
    public static class Address {
        public String name;
        public List<ContextRes> context;

        /**
         * Scans context for the first entry whose type matches ignoring case, so "city" finds an
         * entry typed "City" and returns its name. A null or empty context, no match, or a null
         * argument all give an empty string.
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

    public static class CategoryRes {
        public String id;
        public String name;
    }


}
