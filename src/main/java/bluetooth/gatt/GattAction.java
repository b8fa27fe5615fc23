package bluetooth.gatt;

import android.bluetooth.BluetoothGatt;

/**
 * Describes any GATT action that should be executed in GATT queue.
 */
public interface GattAction {

    /**
     * Skeleton of action execution.
     *
     * @param gatt active GATT interface
     * @return {@code true} if the action is already done and the next one may run
     */
    boolean execute4(BluetoothGatt gatt);
}
