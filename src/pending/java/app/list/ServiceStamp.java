/*
 * Holds an immutable record of a provider's list-item parameters, a scale value and a timestamp,
 * all set once by the constructor.
 */
package app.list;

import app.listitem.ListItemParams;

public final class ServiceStamp {

    public final ListItemParams provider;
    public final double scale;
    public final long timestamp;

    public ServiceStamp(ListItemParams provider, double scale, long timestamp) {
        this.provider = provider;
        this.scale = scale;
        this.timestamp = timestamp;
    }
}
