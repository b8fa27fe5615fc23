/*
 * Carries one Point in a final field assigned only by the constructor.
 */
package app.holder;

import locus.api.objects.geoData.Point;

public final class PointHolder {
    public final Point point;

    public PointHolder(Point point) {
        super();
        this.point = point;
    }
}
