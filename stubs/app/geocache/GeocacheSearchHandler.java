/*
 * Stand-in for the ANT+ plugin SDK's bike cadence device client, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.geocache;

public class GeocacheSearchHandler extends BikeSensorHandler {
    /** Whether the device is a combined speed and cadence sensor. */
    public final boolean combinedSensor;
    /** Receiver of event 301 (calculated cadence). */
    public Object listener301;

    public GeocacheSearchHandler(boolean combinedSensor) {
        this.combinedSensor = combinedSensor;
    }
}
