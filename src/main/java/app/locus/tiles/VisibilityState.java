/*
 * Four visibility levels for a map provider, from disabled to visible.
 */
package app.locus.tiles;

public enum VisibilityState {
    DISABLED,
    INVISIBLE,
    HIDDEN,
    VISIBLE
}
