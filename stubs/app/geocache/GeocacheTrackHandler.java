/*
 * Stand-in for the ANT+ plugin SDK's bike cadence device client, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.geocache;

import app.sensor3.AntPluginService;

public class GeocacheTrackHandler extends AntPluginService {
    /** Whether the device is a combined speed and cadence sensor. */
    public final boolean combinedSensor;

    public GeocacheTrackHandler(boolean combinedSensor) {
        this.combinedSensor = combinedSensor;
    }
}
