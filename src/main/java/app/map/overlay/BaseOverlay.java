package app.map.overlay;

/** An overlay added to a map, known to the map layer by its id. */
public class BaseOverlay {
    protected String overlayId;

    public BaseOverlay(String overlayId) {
        this.overlayId = overlayId;
    }
}
