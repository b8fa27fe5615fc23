/*
 * Plain mutable holder for a map view's four corner Locations, a scale and four float edge values.
 */
package app.feed;

import locus.api.objects.extra.Location;

public final class MapViewport {
    public Location topLeft;
    public Location topRight;
    public Location bottomLeft;
    public Location bottomRight;
    public float scale;
    public float left;
    public float top;
    public float right;
    public float bottom;
}
