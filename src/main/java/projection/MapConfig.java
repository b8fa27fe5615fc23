package projection;

/**
 * Switches of the map renderer, read by the render thread and the zoom controller. Both are off
 * unless set.
 */
public final class MapConfig {

    /**
     * The view may stand between zoom levels: the zoom controller then works with log2(scale)
     * instead of the integer level.
     */
    public static boolean fractionalZoom;

    /**
     * The view applies the offset and the rotation itself, so the render thread draws the layers
     * without them.
     */
    public static boolean viewTransform;

    private MapConfig() {
    }
}
