package app.map.layer;

/**
 * Enumerable class for definition of repaint reason.
 */
public enum RepaintReason {

    /**
     * Undefined repaint reason
     */
    UNDEFINED,

    /**
     * Map was moved without map flow
     */
    MAP_MOVE,

    /**
     * Map is moved with map flow
     */
    MAP_MOVE_FLOW,

    /**
     * Map repaint
     */
    MAP_REPAINT,

    /**
     * User tap on map screen
     */
    USER_TAP
}
