package app.map.points;

/**
 * Selects how an item is rendered; NO hides it completely rather than drawing it empty.
 */
public enum DrawMode {
    /**
     * Item is not shown at all
     */
    NO,

    /**
     * Item is shown as a simple point
     */
    POINT,

    /**
     * Item is shown as a line (polygon, path)
     */
    LINE
}
