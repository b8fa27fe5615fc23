package app.async2;

public interface FlingDecay {
    ScrollDefaults defaults = ScrollDefaults.defaults;

    // Zero when the span already fits into the available offset, else the smaller of the start and the overflow.
    default float computeDelta(float initialVelocity, float offsetFromBounds, float availableOffset) {
        defaults.getClass();
        // Where the offset lands after the velocity is added; for example, 10 + 5 = 15.
        float end = offsetFromBounds + initialVelocity;
        if (initialVelocity >= 0.0F && end <= availableOffset || initialVelocity < 0.0F && end > availableOffset) {
            return 0.0F;
        }
        float abs = Math.abs(initialVelocity);
        float overflow = end - availableOffset;
        // Returns the value with the smaller magnitude. Velocity 5, offset 10 and available 2 give
        // an overflow of 13, so 5 is returned.
        if (abs < Math.abs(overflow)) {
            return initialVelocity;
        }
        return overflow;
    }
}
