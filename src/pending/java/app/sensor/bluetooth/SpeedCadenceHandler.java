package app.sensor.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.compass2.BitUtils;
import app.gps.GenericSensorValue;
import app.gps.SensorValue;
import app.logging4.LogCategories;
import app.text.StringBuilders;

/**
 * CSC-style cycling handler that integrates speed from wheel revolutions and
 * cadence from crank revolutions.
 */
public final class SpeedCadenceHandler extends CyclingDataBase {
    public final GenericSensorValue cadenceSink;
    public final GenericSensorValue speedSink;
    public final int wheelCircumference;

    public SpeedCadenceHandler(GenericSensorValue cadenceSink, GenericSensorValue speedSink,
                               int wheelCircumference) {
        this.cadenceSink = cadenceSink;
        this.speedSink = speedSink;
        this.wheelCircumference = wheelCircumference;
    }

    /**
     * Flags bit 0 means a uint32 wheel count at offset 1 and a uint16 wheel time at offset 5. Bit
     * 1 means a uint16 crank count and time, at offset 1, or at offset 7 when wheel data comes
     * first.
     */
    public void handleMeasurement(BluetoothGattCharacteristic characteristic, byte[] data) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // getIntValue returns null past the end of the value, so unboxing here throws on an empty
        // characteristic.
        int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue();
        boolean wheelData = BitUtils.isBitSet(flags, 0);
        int crankOffset = 1;
        boolean crankData = BitUtils.isBitSet(flags, 1);
        LogCategory category = LogCategories.SENSORS;
        // The debug message is built only when this guard passes.
        if (category.minPriority.value <= 3) {
            ILogger current = Logger.logger;
            (current == null ? defaultLogger : current).logDebug(Logger.buildTag(category, null),
                    ("read("
                        + characteristic
                        + "), wheelData: "
                        + wheelData
                        + ", crankData: "
                        + crankData));
        }
        if (wheelData) {
            Integer wheelCount = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 1);
            Integer wheelTicks = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 5);
            int circum = wheelCircumference;
            // A circumference of 0 skips speed entirely and leaves the wheel baseline untouched.
            // Only a debug line is logged.
            if (circum != 0) {
                SensorValue speed = speedSink;
                int count = wheelCount;
                int ticks = wheelTicks;
                // Event time counts 1/1024 s and wraps at 64 s
                double newTimeSec = ticks / 1024.0;
                int previousCount = lastRevCount;
                // No baseline yet, so this sample only records count and time.
                if (previousCount != 0) {
                    // Each revolution adds circumference/1000: 2100 with 3 revolutions gives 6.3,
                    // and over 1.5 s the speed set is 4.2.
                    float diffDist = circum / 1000.0F * (count - previousCount);
                    double previousTime = lastWheelTime;
                    // Event time wrapped: 63.9 s then 0.4 s counts as 64.4 s.
                    if (newTimeSec < previousTime) {
                        newTimeSec += 64.0;
                    }
                    float diffSec = (float) (newTimeSec - previousTime);
                    if (category.minPriority.value <= 3) {
                        ILogger current = Logger.logger;
                        ILogger logger = current != null ? current : defaultLogger;
                        String tag = Logger.buildTag(category, null);
                        boolean plausible = isPlausibleRate(diffDist, diffSec);
                        StringBuilder builder = new StringBuilder("handleSpeedData(");
                        builder.append(speed);
                        builder.append(", ");
                        builder.append(circum);
                        builder.append(", ");
                        StringBuilders.appendValues(builder, count, ", ", ticks, "), diffDist: ");
                        logger.d(tag,
                                builder.append(diffDist).append(", diffTime: ").append(diffSec).append(", diff: ")
                                .append(plausible).toString(), null);
                    }
                    if (isPlausibleRate(diffDist, diffSec)) {
                        speed.setValue(diffDist / diffSec);
                    } else {
                        long elapsed = System.currentTimeMillis() - speed.lastUpdateTime;
                        long safeTimeout = speed.timeoutMs;
                        // Set 0 only when under 1000 ms remain before the last value times out, so
                        // an isolated bad sample keeps a live reading.
                        if ((elapsed > safeTimeout ? 0L : safeTimeout - elapsed) <= 1000L) {
                            speed.setValue(0.0F);
                        }
                    }
                }
                // Stored even for rejected rates, so the next delta starts here.
                lastRevCount = count;
                lastWheelTime = newTimeSec;
            } else if (category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                (current != null ? current : defaultLogger).logDebug(Logger.buildTag(category, null),
                        (("read(")
                            + characteristic
                            + ")"
                            + ", circumference value"));
            }
            // Crank fields start after the 6 wheel bytes, even when the circumference is 0.
            crankOffset = 7;
        }
        if (crankData) {
            int crankCount = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, crankOffset).intValue();
            int crankTicks = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, crankOffset + 2).intValue();
            // Cadence uses the inherited crank baseline, which is separate from the wheel baseline
            // above.
            handleCadenceData2(cadenceSink, crankCount, crankTicks);
        }
    }
}
