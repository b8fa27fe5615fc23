package app.feed;

/**
 * Units that computeAnchor uses to turn an offset into a position.
 */
public enum OffsetUnit {
    FRACTION, PIXELS, INSET_PIXELS;
}
