/*
 * Wraps two platform calls: creating a fresh EditorBoundsInfo builder, and writing a
 * characteristic with write type 1 (no response), returning the platform's int status.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.view.inputmethod.EditorBoundsInfo;

public abstract class BleGattUtils {
    public static EditorBoundsInfo.Builder newBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static int writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        return gatt.writeCharacteristic(characteristic, value, 1);
    }
}
