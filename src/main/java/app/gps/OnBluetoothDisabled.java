package app.gps;

/**
 * Event posted when the Bluetooth adapter was turned off.
 */
public final class OnBluetoothDisabled {
}
