package mapsdk.model;

import android.graphics.Bitmap;

/** Stand-in for the Wayz map SDK's marker options (wzMap model.MarkerOptions). */
public class MarkerOptions {
    public LatLng position;
    public String title, snippet;
    public Bitmap icon;
    public boolean visible = true, draggable;

    public MarkerOptions position(LatLng v) { position = v; return this; }

    public MarkerOptions title(String v) { title = v; return this; }

    public MarkerOptions snippet(String v) { snippet = v; return this; }

    public MarkerOptions icon(Bitmap v) { icon = v; return this; }

    public MarkerOptions visible(boolean v) { visible = v; return this; }

    public MarkerOptions draggable(boolean v) { draggable = v; return this; }
}
