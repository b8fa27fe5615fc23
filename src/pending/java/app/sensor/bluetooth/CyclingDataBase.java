package app.sensor.bluetooth;

import app.errors.ErrorReporter;
import app.gps.GenericSensorValue;
import app.logging4.LogCategories;
import app.strings.StringFormatter;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Base class for the BLE cycling sensor handlers.
 * <p>
 * Holds the previous revolution count / event time pairs used to compute
 * cadence and speed from the crank and wheel revolution counters.
 */
public abstract class CyclingDataBase {

    /**
     * Previous crank revolution count.
     */
    public int lastEventTime;

    /**
     * Previous crank event time, in seconds.
     */
    public double lastCrankTime;

    /**
     * Previous wheel revolution count.
     */
    public int lastRevCount;

    /**
     * Previous wheel event time, in seconds.
     */
    public double lastWheelTime;

    /**
     * Whether the given count delta over time delta gives a usable reading:
     * a non-zero count delta and a time delta above 0 and below 5 s.
     */
    public static boolean isPlausibleRate(double diff, double time) {
        return diff != 0.0 && time > 0.0 && time < 5.0;
    }

    /**
     * Read a signed 8-bit value at {@code offset}, or 0 past the end of the buffer.
     */
    public static int readS8(int offset, byte[] data) {
        if (offset < data.length) {
            // Sign-extends, so byte 0xFF gives -1 and 0x7F gives 127.
            int value = data[offset];
            return value;
        } else {
            // A short buffer is reported and read as 0, so decoding carries on with zeros instead
            // of throwing.
            ErrorReporter.report(StringFormatter.concat("s8 read past buffer end at ", offset, data.length, " of "));
            return 0;
        }
    }

    /**
     * Read an unsigned 16-bit little-endian value at {@code offset}, or 0 past the end of the buffer.
     */
    public static int readU16(int offset, byte[] data) {
        if (offset + 2 <= data.length) {
            // Low byte first: bytes 0x34, 0x12 give 0x1234 (4660). The 0xFF masks stop sign
            // extension.
            return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
        } else {
            ErrorReporter.report(StringFormatter.concat("u16 read past buffer end at ", offset, data.length, " of "));
            return 0;
        }
    }

    /**
     * Read an unsigned 32-bit little-endian value at {@code offset}, or 0 past the end of the buffer.
     */
    public static long readU32(int offset, byte[] data) {
        if (offset + 4 <= data.length) {
            long value = 0L;
            value |= (long) (data[offset] & 255);
            value |= (long) ((data[offset + 1] & 255) << 8);
            value |= (long) ((data[offset + 2] & 255) << 16);
            // The 255L mask widens before the shift, so a top byte of 0x80 or more stays positive:
            // FF FF FF FF gives 4294967295.
            return value | ((data[offset + 3] & 255L) << 24);
        } else {
            ErrorReporter.report(StringFormatter.concat("u32 read past buffer end at ", offset, data.length, " of "));
            return 0L;
        }
    }

    /**
     * Read an unsigned 8-bit value at {@code offset}, or 0 past the end of the buffer.
     */
    public static int readU8(int offset, byte[] data) {
        if (offset < data.length) {
            // Masking turns byte 0xFF into 255 rather than -1.
            return data[offset] & 0xFF;
        } else {
            ErrorReporter.report(StringFormatter.concat("u8 read past buffer end at ", offset, data.length, " of "));
            return 0;
        }
    }

    /**
     * Cadence integrator: event time counts 1/1024 s and wraps at 64 s.
     */
    public void handleCadenceData2(GenericSensorValue cadence, int revCount, int eventTimeTicks) {
        double newTimeSec = eventTimeTicks / 1024.0;
        // Zero means no baseline yet, so the first sample only records count and time. A real
        // count of 0 is treated the same way.
        if (lastEventTime != 0) {
            float diffCount = (float) ((revCount - lastEventTime) & 0xFFFF);
            if (newTimeSec < lastCrankTime) {
                // Event time wrapped around
                newTimeSec += 64.0;
            }
            // Wrap example: last 63.5 s and new 0.5 s becomes 64.5 s, a delta of 1.0 s.
            float diffSec = (float) (newTimeSec - lastCrankTime);
            LogCategory category = LogCategories.SENSORS;
            // The message, including a second plausibility check, is built only when this guard
            // passes.
            if (category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                String tag = Logger.buildTag(category, null);
                boolean plausible = isPlausibleRate((double) diffCount, (double) diffSec);
                logger.logDebug(tag,
                        ("handleCadenceData("
                            + cadence
                            + ", "
                            + revCount
                            + ", "
                            + eventTimeTicks
                            + "), diffCrank: "
                            + diffCount
                            + ", diffTime: "
                            + diffSec
                            + ", diff: "
                            + plausible));
            }
            if (isPlausibleRate((double) diffCount, (double) diffSec)) {
                // Revolutions per second times 60: 2 revolutions in 1.5 s give 80. The cast
                // truncates.
                int rpm = (int) (diffCount / diffSec * 60.0);
                cadence.setValue(rpm);
            } else {
                // This is the time left before the last reading times out, or 0 if it already has.
                // The value is forced to 0 only inside the last 1000 ms, so an isolated bad sample
                // does not zero a live reading.
                long elapsed = System.currentTimeMillis() - cadence.lastUpdateTime;
                long safeTimeout = cadence.timeout;
                if (elapsed > safeTimeout) {
                    elapsed = 0;
                } else {
                    elapsed = safeTimeout - elapsed;
                }
                if (elapsed <= 1000) {
                    cadence.setValue(0);
                }
            }
        }
        // The baseline advances even when the rate was rejected, so the next delta starts from
        // this sample.
        lastEventTime = revCount;
        lastCrankTime = newTimeSec;
    }
}
