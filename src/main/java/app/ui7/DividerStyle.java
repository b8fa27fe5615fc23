/*
 * Four divider styles whose ordinals run 0 to 3 in declaration order.
 */
package app.ui7;

public enum DividerStyle {
    SLIM,
    TOP_8,
    TOP_16,
    VERTICAL_8;

}
