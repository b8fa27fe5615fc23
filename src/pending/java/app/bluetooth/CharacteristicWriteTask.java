/*
 * Performs one GATT characteristic write for the sensor held by its BleActionHandler owner.
 * execute4 first logs the payload as hex text, then records it through SensorRawRecorder when
 * capture is enabled for that sensor. It then writes either through BleGattUtils or by setting the
 * characteristic's value and write type itself. The returned boolean reports failure, not success.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import bluetooth.gatt.GattAction;
import bluetooth.gatt.GattUuids;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.capture.AccessType;
import app.capture.CaptureGate;
import app.capture.SensorRawRecorder;
import app.system.BuildFlags;
import app.format.HtmlFormatter;
import app.logging4.LogCategories;
import app.text.MessageBuilder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Set;

public final class CharacteristicWriteTask implements GattAction {
    public final BluetoothGattCharacteristic characteristic;
    public final byte[] data;
    public final BleActionHandler owner;

    public CharacteristicWriteTask(BleActionHandler owner0, BluetoothGattCharacteristic characteristic0, byte[] data0) {
        this.owner = owner0;
        this.characteristic = characteristic0;
        this.data = data0;
    }

    @Override
    public boolean execute4(BluetoothGatt gatt) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategories.BLUETOOTH;
        BluetoothGattCharacteristic local = this.characteristic;
        byte[] bytes = this.data;
        // The hex string is built and logged only when the bluetooth category's minimum priority
        // value is at most 3, so the loop costs nothing when that logging is off.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = defaultLogger;
            }

            String described = GattUuids.describeCharacteristic(local);
            int length = bytes.length;
            StringBuilder hex = new StringBuilder();
            int fullLength = bytes.length;

            // Each byte becomes two uppercase hex digits, so bytes 0x0A and 0xFF give "0AFF"; a
            // negative byte prints as its unsigned value rather than with a minus sign.
            for (int index = 0; index < fullLength; ++index) {
                byte element = bytes[index];
                String formatted = String.format("%02X", Arrays.copyOf(new Object[]{element}, 1));
                hex.append(formatted);
            }

            HtmlFormatter.logMessage(MessageBuilder.build(length, "execute(), 'writeCharacteristic' for ",
                    described, ", ", "b, data: "), hex.toString(), logger, Logger.buildTag(category, (String) null), (Throwable) null);
        }

        // sensors
        LinkedHashMap sessions = SensorRawRecorder.sessions;
        SensorInfo sensorInfo = this.owner.holder.info;
        String uuid = this.characteristic.getUuid().toString();
        byte[] payload = this.data;
        Set captureSources = CaptureGate.captureSources;
        // Capture is checked per sensor id, and the payload is recorded with the characteristic
        // UUID and tagged AccessType.WRITE before the write is attempted, so rejected writes are
        // recorded too.
        if (CaptureGate.isCaptureEnabled(sensorInfo.id)) {
            SensorRawRecorder.appendCharacteristic(sensorInfo.id, sensorInfo.getName(), uuid, payload, AccessType.WRITE);
        }

        // sensors end

        int result;
        // BuildFlags.useNativeWrite picks the write path; both paths must leave result at 0 for an
        // accepted request, because the check below relies on that.
        if (BuildFlags.useNativeWrite) {
            result = BleGattUtils.writeCharacteristic(gatt, this.characteristic, this.data);
        } else {
            this.characteristic.setValue(this.data);
            // write without response
            this.characteristic.setWriteType(1);
            // The platform call's boolean is mapped to 0 on success and Integer.MAX_VALUE on
            // failure, so on this path the warning prints that value as the failure code.
            result = gatt.writeCharacteristic(this.characteristic) ? 0 : Integer.MAX_VALUE;
        }
        // A result of 0 returns false, meaning the request went out; any other result logs a
        // warning when the priority value is at most 5 and returns true.
        if (result == 0) {
            return false;
        } else {
            if (category.minPriority.value <= 5) {
                ILogger warnLogger = Logger.logger;
                if (warnLogger == null) {
                    warnLogger = defaultLogger;
                }

                String described = GattUuids.describeCharacteristic(this.characteristic);
                byte[] written = this.data;
                warnLogger.logWarning(Logger.buildTag(category, (String) null),
                        MessageBuilder.build(written.length, "execute(), 'writeCharacteristic' for ", described, ", ", "b, request failed with ")
                                .append(result).toString(), (Throwable) null);
            }

            return true;
        }
    }
}
