package app.map.style;

/**
 * A style a shape is drawn with: a fill style or a point style, as MapStyles picks for the shape.
 */
public interface MapStyle {
}
