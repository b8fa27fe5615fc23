package sensor

/**
 * How a configured BLE characteristic is used once the device is connected.
 */
enum class AccessMode {
    /** Subscribe to its notifications. */
    NOTIFY,

    /** Read its value once. */
    READ,

    /** Keep it for writing data to the device. */
    WRITE
}
