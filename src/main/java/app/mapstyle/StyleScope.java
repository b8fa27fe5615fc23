package app.mapstyle;

/**
 * Represents a scope for map style adjustment.
 */
public enum StyleScope {

    /** The style alone. */
    STYLE,
    /** The style together with a layer. */
    STYLE_AND_LAYER
}
