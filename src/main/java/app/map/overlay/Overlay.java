package app.map.overlay;

/** Options of a map overlay (the map SDK's BaseOptions): what IMapLayer.updateOption draws. */
public class Overlay {
}
