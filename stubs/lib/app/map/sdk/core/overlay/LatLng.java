package app.map.sdk.core.overlay;

/** Stand-in for the Wayz map SDK's coordinate under its other package name (wzMap model.LatLng). */
public class LatLng {
    public double lat, lon;

    public LatLng(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
