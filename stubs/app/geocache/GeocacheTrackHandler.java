/*
 * Stand-in for the ANT+ plugin SDK's bike speed and distance device client, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.geocache;

public class GeocacheTrackHandler extends BikeSensorHandler {
    /** Whether the device is a combined speed and cadence sensor. */
    public final boolean combinedSensor;
    /** Receivers of the events 201 (calculated speed) and 202 (calculated distance). */
    public Object listener201;
    public Object listener202;
    /** This handler's access to the plugin, released on close. */
    public final java.io.Closeable connection = this::release;

    public GeocacheTrackHandler(boolean combinedSensor) {
        this.combinedSensor = combinedSensor;
    }
}
