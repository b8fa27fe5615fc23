package activity;

/**
 * Activity specific speed corrections.
 */
public interface SpeedCurve {
    /**
     * Scales the base value by a factor derived from the second argument.
     */
    float apply(float t, float x);
}
