/*
 * Holds the map access key and the URIs of the style JSON files the map can load.
 */
package app.geo;

public class MapConstants {

    public final static String MAPBOX_KEY = "";

    public final static String MAP_STYLE_DEFAULT = "asset://default_style.json";

    public final static String MAP_STYLE_DARK_BLUE = "asset://dark_blue_style.json";

    public final static String MAP_STYLE_GRAY_WHITE = "asset://gray_white_style.json";

    public final static String MAP_STYLE_LIGHT_BLUE = "asset://light_blue_style.json";
}
