/*
 * Stand-in for the ANT+ plugin SDK's dual-mode device client, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.geocache;

import app.sensor3.AntPluginService;

public class GeocacheRefreshHandler extends AntPluginService {
    /** Receivers of the events 201 (data) and 202 (raw data of plugins before version 20208). */
    public Object listener201;
    public Object listener202;
}
