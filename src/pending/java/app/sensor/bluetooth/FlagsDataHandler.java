package app.sensor.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import app.compass2.BitUtils;
import app.gps.GenericSensorValue;
import app.gps.GpsSensorValue;

/**
 * Handler for flag-prefixed measurement notifications.
 * <p>
 * Layout (little-endian): uint16 flags, uint16 value, then optional fields selected
 * by the flags, ending with the optional crank revolutions (uint16) and crank event
 * time (uint16).
 */
public final class FlagsDataHandler extends CyclingDataBase {
    public final GpsSensorValue gearSink;
    public final GpsSensorValue powerSink;
    public final GenericSensorValue crankSink;
    public boolean sawCrankData;

    public FlagsDataHandler(GpsSensorValue gearSink, GpsSensorValue powerSink,
                            GenericSensorValue crankSink) {
        this.gearSink = gearSink;
        this.powerSink = powerSink;
        this.crankSink = crankSink;
    }

    /**
     * Decode a single notification. Bits in the uint16 flags word select which
     * optional fields are present: bit 0 a uint8 halved value, bit 2 two skipped
     * bytes, bit 4 six skipped bytes, bit 5 crank revolutions and event time.
     */
    public void handleMeasurement(BluetoothGattCharacteristic characteristic, byte[] data) {
        // Flags take 2 bytes, so the next field begins at offset 2.
        int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0).intValue();
        // 1. Flags (uint16)
        boolean hasPower = BitUtils.isBitSet(flags, 0);
        boolean hasPedalBalance = BitUtils.isBitSet(flags, 2);
        boolean hasAccumulatedTorque = BitUtils.isBitSet(flags, 4);
        boolean hasCrankData = BitUtils.isBitSet(flags, 5);

        // 2. uint16 at offset 2
        Integer gearValue = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 2);
        // Read whatever the flags say. A value shorter than 4 bytes gives null here.
        gearSink.setValue(gearValue);

        int offset = 4;

        // 3. uint8 at offset 4, halved; present when flags bit 0 is set
        if (hasPower) {
            int radiusRaw = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset).intValue();
            // Halved, then truncated by the int cast below: raw 201 gives 100.5, then 100.
            double radiusValue = (radiusRaw & 0xFF) * 0.5;
            // Only powerSink is null-checked. gearSink and crankSink must be non-null.
            if (powerSink != null) {
                powerSink.setValue((int) radiusValue);
            }
            // Set to an absolute offset, since this field always sits at offset 4.
            offset = 5;
        }

        // 4. Two bytes, skipped; present when flags bit 2 is set
        if (hasPedalBalance) {
            offset += 2;
        }

        // 5. uint32 + uint16, read and skipped; present when flags bit 4 is set
        if (hasAccumulatedTorque) {
            // The read results are discarded. Only the 6-byte advance matters for finding later
            // fields.
            characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, offset);
            characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset + 4);
            offset += 6;
        }

        // 6. Crank revolutions (uint16) + event time (uint16); present when flags bit 5 is set
        if (hasCrankData) {
            // With bits 0, 2 and 4 all set, crank data starts at 4 + 1 + 2 + 6 = 13.
            int crankSpeed = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset).intValue();
            int crankTime = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset + 2).intValue();
            handleCadenceData2(crankSink, crankSpeed, crankTime);
            // Never cleared here, so it stays true after the first frame with crank data.
            sawCrankData = true;
        }
    }
}
