package app.map.sdk.core.overlay;

/** Stand-in for the Wayz map SDK's circle options (wzMap model.CircleOptions). */
public class CircleOptions {
    public LatLng center;
    public float radius, strokeWidth;
    public boolean clickable = true;
    public int fillColor, strokeColor;

    public CircleOptions center(LatLng v) { center = v; return this; }

    public CircleOptions radius(float v) { radius = v; return this; }

    public CircleOptions strokeWidth(float v) { strokeWidth = v; return this; }

    public CircleOptions clickable(boolean v) { clickable = v; return this; }

    public CircleOptions fillColor(int v) { fillColor = v; return this; }

    public CircleOptions strokeColor(int v) { strokeColor = v; return this; }
}
