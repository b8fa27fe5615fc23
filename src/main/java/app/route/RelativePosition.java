package app.route;

/**
 * Position of a projection relative to a target segment.
 */
public enum RelativePosition { BEFORE, INSIDE, AFTER }
