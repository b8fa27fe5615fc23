/*
 * Stand-in for the ANT+ plugin SDK's battery status of a device, which no registry serves (see
 * app/sensor3/AntPluginService). Each status keeps the SDK's numeric code.
 */
package app.sensordefs;

public enum BatteryStatus {
    NEW(1),
    GOOD(2),
    OK(3),
    LOW(4),
    CRITICAL(5),
    INVALID(7),
    UNRECOGNIZED(-1);

    public final int code;

    BatteryStatus(int code) {
        this.code = code;
    }

    /** Status with the given code; UNRECOGNIZED for an unknown one. */
    public static BatteryStatus fromCode(int code) {
        for (BatteryStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNRECOGNIZED;
    }
}
