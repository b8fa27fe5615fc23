/*
 * Stand-in for the ANT+ plugin SDK's result of an access request, which no registry serves (see
 * app/sensor3/AntPluginService). Each result keeps the SDK's numeric code.
 */
package app.sensordefs;

public enum CloseReason {
    SUCCESS(0),
    USER_CANCELLED(-2),
    CHANNEL_NOT_AVAILABLE(-3),
    OTHER_FAILURE(-4),
    DEPENDENCY_NOT_INSTALLED(-5),
    DEVICE_ALREADY_IN_USE(-6),
    SEARCH_TIMEOUT(-7),
    ALREADY_SUBSCRIBED(-8),
    BAD_PARAMS(-9),
    ADAPTER_NOT_DETECTED(-10),
    UNRECOGNIZED(-99999);

    public final int code;

    CloseReason(int code) {
        this.code = code;
    }
}
