package app.sensor.bluetooth;


import kotlin.ranges.RangesKt;
import app.gps.BatterySensorValue;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;
import app.reflect2.MathUtils;

/**
 * Routes typed sensor values (type + value) to their sinks.
 */
public final class SensorSettingsHandler extends CyclingDataBase {
    public final GenericSensorValue cadenceSink;
    public final GenericSensorValue powerSink;
    public final GpsSensorValue distanceSink;
    public final BatterySensorValue batterySink;
    public final GpsSensorValue temperatureSink;

    /**
     * Every sink is stored as given. Three share types, so swapped arguments would still compile.
     */
    public SensorSettingsHandler(GenericSensorValue cadenceSink, GenericSensorValue powerSink,
                                 GpsSensorValue distanceSink, BatterySensorValue batterySink,
                                 GpsSensorValue temperatureSink) {
        this.cadenceSink = cadenceSink;
        this.powerSink = powerSink;
        this.distanceSink = distanceSink;
        this.batterySink = batterySink;
        this.temperatureSink = temperatureSink;
    }

    /**
     * Same as {@link #dispatchValue(int, long)}: a varint field of a frame, whose field number is
     * the value type.
     */
    public void handleField(int fieldNumber, long value) {
        dispatchValue(fieldNumber, value);
    }

    /**
     * Dispatch a value by type:
     * <ul>
     *   <li>type 1 = cadence, divided by 360</li>
     *   <li>type 2 = power, clamped to [0, 300]</li>
     *   <li>type 5 = distance, clamped to [0, 10000]</li>
     *   <li>type 10 = battery, clamped to [0, 100]</li>
     *   <li>type 12 = temperature, as float</li>
     * </ul>
     */
    public void dispatchValue(int type, long value) {
        switch (type) {
            case 1:
                // Not clamped, unlike the other types: 7200 gives 20.0.
                float cadenceRpm = (float) value / 360.0f;
                cadenceSink.setValue(cadenceRpm);
                return;
            case 2: {
                // Clamping before the int cast keeps large or negative longs from wrapping: 450
                // becomes 300 and -5 becomes 0.
                int power = (int) RangesKt.coerceIn(value, 0L, 300L);
                powerSink.setValue(power);
                return;
            }
            case 5: {
                int distanceMeters = (int) RangesKt.coerceIn(value, 0L, 10000L);
                distanceSink.setValue(distanceMeters);
                return;
            }
            case 10: {
                int battery = (int) RangesKt.coerceIn(value, 0L, 100L);
                batterySink.setValue(battery);
                return;
            }
            case 12: {
                // Passed through unclamped. A long too large for float precision loses its low
                // digits.
                float temperatureCelsius = (float) value;
                temperatureSink.setValue(temperatureCelsius);
                return;
            }
            // Unknown types are ignored without error.
            default:
                return;
        }
    }
}
