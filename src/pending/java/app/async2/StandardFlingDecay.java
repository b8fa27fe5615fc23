/*
 * Adds nothing, so computeDelta is the FlingDecay interface default.
 */
package app.async2;

public final class StandardFlingDecay implements FlingDecay {}
