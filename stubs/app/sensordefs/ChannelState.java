/*
 * Stand-in for the ANT+ plugin SDK's state of a device channel, which no registry serves (see
 * app/sensor3/AntPluginService). Each state keeps the SDK's numeric code.
 */
package app.sensordefs;

public enum ChannelState {
    DEAD(-100),
    CLOSED(1),
    SEARCHING(2),
    TRACKING(3),
    PROCESSING_REQUEST(300),
    UNRECOGNIZED(-1);

    public final int code;

    ChannelState(int code) {
        this.code = code;
    }
}
