/*
 * Subtracts 0.3 of the available offset from the initial velocity. When the bounds offset lies
 * above 0.7 of the available offset and within it, the remaining room is subtracted instead.
 */
package app.async2;

public final class BoundedFlingDecay implements FlingDecay {
    @Override
    public final float computeDelta(float initialVelocity, float offsetFromBounds, float availableOffset) {
        float abs = Math.abs(offsetFromBounds + initialVelocity - initialVelocity);
        float offset = 0.3F * availableOffset - 0.0F * abs;
        // E.g. available 100 and bounds offset 80: 100 - 30 = 70 is below 80, so 100 - 80 = 20 is
        // subtracted.
        return initialVelocity - ((abs <= availableOffset ? 1 : 0) != 0 && availableOffset - offset < abs ? availableOffset - abs : offset);
    }
}
