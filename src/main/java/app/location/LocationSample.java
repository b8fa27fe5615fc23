/*
 * Holds one named location sample as public final fields set once in the constructor: a Location,
 * the PointRteAction passed as its source, a speed and a timestamp.
 */
package app.location;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.PointRteAction;

public final class LocationSample {

    public final String name;
    public final Location location;
    public final PointRteAction source;
    public final double speed;
    public final long timestamp;

    public LocationSample(String name, Location location, PointRteAction source, double speed, long timestamp, String accuracy) {
        this.name = name;
        this.location = location;
        this.source = source;
        this.speed = speed;
        this.timestamp = timestamp;
    }

}
