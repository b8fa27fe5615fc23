/*
 * Builds an android Path while growing its screen bounds and, when asked, a list of MeasuredPoints
 * with running screen and geographic distance. moveTo starts a subpath and can carry on the
 * distances of another path's last point; lineTo extends the path and adds each segment's length.
 * getDistance returns the screen length between the first and last recorded points.
 */
package route;

import android.graphics.Path;

import app.geo5.GeoBoundsBuilder;
import app.geo5.ProjectionType;

import app.geo.StreamCloser;

import format.HtmlFormatter;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

public final class WarningPath {
    public final GeoBoundsBuilder pathBounds;
    public final ArrayList points;
    public int counter = 0;
    /** Colour of this piece; 0 draws it with the colour the paint already has. */
    public int color;

    public final Path path;

    public WarningPath(boolean fillPoints) {
        this.path = new Path();
        this.pathBounds = new GeoBoundsBuilder(ProjectionType.SCREEN);
        // The point list exists only when fillPoints is true; without it, lineTo and moveTo only
        // build the path and bounds.
        this.points = fillPoints ? new ArrayList() : null;
    }

    public final void lineTo(float x, float y, Location location) {
        this.path.lineTo(x, y);

        GeoBoundsBuilder geoBoundsBuilder = this.pathBounds;
        geoBoundsBuilder.includePoint(x, y, true);

        if (this.points != null) {
            MeasuredPoint p = new MeasuredPoint(x, y, location);

            // When the list is empty the new point keeps distances of 0.
            if (!this.points.isEmpty()) {
                MeasuredPoint lp = (MeasuredPoint) HtmlFormatter.getFromEnd(1, this.points);

                float dx = x - lp.screenX;
                float dy = y - lp.screenY;
                // Example: the previous point at (0,0) with 10 px, new point at (3,4), gives 15
                // px.
                p.screenDistance = (float) (lp.screenDistance + Math.sqrt(dy * dy + dx * dx));
                // Geographic distance uses StreamCloser.distance between the previous and the new
                // location.
                p.geoDistance = (float) (lp.geoDistance + StreamCloser.distance(lp.location, location));
            }

            this.points.add(p);
        }
    }

    public final void moveTo(float x, float y, Location location, WarningPath source) {
        this.path.moveTo(x, y);
        GeoBoundsBuilder geoBoundsBuilder = this.pathBounds;
        geoBoundsBuilder.includePoint(x, y, true);
        if (this.points != null) {
            MeasuredPoint p = new MeasuredPoint(x, y, location);
            // continue the distances of the previous path
            if (source != null) {
                ArrayList l = source.points;
                // Without a source, or with an empty one, the new subpath starts at distance 0.
                if (l != null && !l.isEmpty()) {
                    MeasuredPoint lp = (MeasuredPoint) HtmlFormatter.getFromEnd(1, l);
                    p.screenDistance = lp.screenDistance;
                    p.geoDistance = lp.geoDistance;
                }
            }
            this.points.add(p);
        }
    }

    public final float getDistance() {
        ArrayList l = this.points;
        if (l != null && l.size() > 1) {
            // Example: first point at 5 px and last at 20 px gives 15 px; fewer than two points
            // give 0.
            return ((MeasuredPoint) HtmlFormatter.getFromEnd(1, l)).screenDistance - ((MeasuredPoint) l.get(0)).screenDistance;
        }
        return 0.0f;
    }
}
