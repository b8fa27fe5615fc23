/*
 * Stand-in for the ANT+ plugin SDK's paged-data device client, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.geocache;

import app.sensor3.AntPluginService;

public class GeocachePageHandler extends AntPluginService {
    /** Receivers of the data events 201 to 204 and 208. */
    public Object listener201;
    public Object listener202;
    public Object listener203;
    public Object listener204;
    public Object listener208;
}
