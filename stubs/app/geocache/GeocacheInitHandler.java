/*
 * Stand-in for the ANT+ plugin SDK's combined-sensor device client, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.geocache;

import app.sensor3.AntPluginService;

public class GeocacheInitHandler extends AntPluginService {
    /** Receivers of the events 102 (battery status), 201 and 203 (data). */
    public Object listener102;
    public Object listener201;
    public Object listener203;
}
