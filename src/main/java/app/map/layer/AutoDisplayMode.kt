package app.map.layer

/**
 * How a layer sizes its points (PointLayer.updatePointScale, by ordinal): NONE keeps scale 1,
 * AUTO lets the renderer scale by the map view, BASED_ON_PREF uses the custom point size
 * preference (or the point scale), POINT_SCALE uses the point scale preference.
 */
enum class AutoDisplayMode {
    NONE,
    AUTO,
    BASED_ON_PREF,
    POINT_SCALE,
}
