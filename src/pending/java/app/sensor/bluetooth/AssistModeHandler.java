package app.sensor.bluetooth;



import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import java.util.List;

import app.collections2.ListUtils;
import app.gis.GisUtils;
import app.gps.GenericSensorValue;
import app.reflect2.MathUtils;

/**
 * Decodes assist-mode frames that report mode, speed and power.
 */
public final class AssistModeHandler extends CyclingDataBase {
    public final GenericSensorValue auxSink;
    public final GenericSensorValue modeSink;
    public final GenericSensorValue powerSink;
    public final GenericSensorValue speedSink;

    /**
     * A mode's position in this list is the index read from byte 1, so the order must not change.
     */
    public static final List assistModes = GisUtils.asList("OFF", "ECO", "TRAIL", "BOOST", "WALK");

    public AssistModeHandler(GenericSensorValue modeSink, GenericSensorValue powerSink,
                             GenericSensorValue speedSink, GenericSensorValue auxSink) {
        this.modeSink = modeSink;
        this.powerSink = powerSink;
        this.speedSink = speedSink;
        this.auxSink = auxSink;
    }

    /**
     * Decode an assist-mode frame:
     * <ul>
     *   <li>byte  1    – assist index: 0=OFF 1=ECO 2=TRAIL 3=BOOST 4=WALK, "--" otherwise</li>
     *   <li>bytes 2-3  – speed raw / 36</li>
     *   <li>byte  5    – power, clamped to [0, 300]</li>
     * </ul>
     */
    public void applyPacket(byte[] data) {
        // Short frames read as 0, so a truncated packet shows OFF, speed 0 and power 0.
        int assistIndex = readU8(1, data);
        // Indices past the end of the list are expected to give null, which is shown as "--".
        String assistName = (String) CollectionsKt.getOrNull(assistModes, assistIndex);
        if (assistName == null) {
            assistName = "--";
        }
        modeSink.setValue(assistName);
        int speedRaw = readU16(2, data);
        // Example: raw 900 gives 25.0.
        float speedKmh = (float) speedRaw / 36.0f;
        speedSink.setValue(speedKmh);
        int rawPower = readU8(5, data);
        int boostWatts = RangesKt.coerceIn(rawPower, 0, 300);
        powerSink.setValue(boostWatts);
    }
}
