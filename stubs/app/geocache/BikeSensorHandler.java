/*
 * Stand-in for the ANT+ plugin SDK's common client of bike speed and cadence sensors, which no
 * registry serves (see AntPluginService). It is a device that finds none: no plugin service is
 * bound and no event arrives.
 */
package app.geocache;

import app.sensor3.AntPluginService;

public class BikeSensorHandler extends AntPluginService {
    /** Receiver of event 207 (battery status), offered from plugin version 20208. */
    public Object listener207;
}
