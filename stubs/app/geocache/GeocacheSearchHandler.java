/*
 * Stand-in for the ANT+ plugin SDK's bike speed device client, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.geocache;

import app.sensor3.AntPluginService;

public class GeocacheSearchHandler extends AntPluginService {
    /** Number of the connected device. */
    public static class DeviceInfo {
        public int deviceNumber;
    }

    /** Whether the device is a combined speed and cadence sensor. */
    public final boolean combinedSensor;
    /** The connected device. */
    public final DeviceInfo deviceInfo = new DeviceInfo();
    /** Receiver of event 301 (calculated speed). */
    public Object listener301;

    public GeocacheSearchHandler(boolean combinedSensor) {
        this.combinedSensor = combinedSensor;
    }
}
