package app.map.overlay;

import java.io.Serializable;

/** A map coordinate (latitude, longitude) of an overlay's points. */
public class LatLng implements Serializable {
    public double lat, lon;

    public LatLng(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
