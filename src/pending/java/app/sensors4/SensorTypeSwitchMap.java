/*
 * A lookup table from SensorType ordinal to switch case numbers 1 to 4, filled once in the static
 * initializer and read by switches over SensorType.
 */
package app.sensors4;

import sensorevents.SensorType;

/** Ordinal lookup table used by switches over {@link SensorType}. */
public abstract class SensorTypeSwitchMap {
    public static final int[] $SwitchMap$sensorevents$SensorType;

    static {
        // The array is sized to the current number of SensorType constants; any entry not set
        // below stays 0, which matches no case.
        int[] is = new int[SensorType.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError unused) {

        }
        try {
            is[1] = 2;
        } catch (NoSuchFieldError unused) {

        }
        try {
            is[2] = 3;
        } catch (NoSuchFieldError unused) {

        }
        try {
            is[3] = 4;
        } catch (NoSuchFieldError unused) {

        }
        $SwitchMap$sensorevents$SensorType = is;
    }

}
