package app.map.layer;

/**
 * Which points of a track layer are drawn and labelled: all of them, or only the basic ones
 * (maneuver points are left out).
 */
public enum LayerFilter {
    ALL,
    BASIC_ONLY
}
