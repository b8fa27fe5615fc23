/*
 * Names the three centering actions: take no action, stop centering, or start centering.
 */
package app.map3;

public enum CenteringMode {
    NO_ACTION,
    DISABLE_CENTERING,
    START_CENTERING;
}
