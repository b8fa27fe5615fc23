/*
 * Stand-in for the ANT+ plugin SDK's temperature device client, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.geocache;

import app.sensor3.AntPluginService;

public class GeocacheSensorHandler extends AntPluginService {
    /** Receiver of event 201 (temperature data). */
    public Object listener201;
}
