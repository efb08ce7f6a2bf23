package mapsdk.model;

import java.util.List;

/** Stand-in for the Wayz map SDK's marker handle: a marker on a WZMap (its options kept), removable. */
public class Marker {
    private final List<Marker> map;
    public final Object options;

    public Marker(List<Marker> map, Object options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }
}
