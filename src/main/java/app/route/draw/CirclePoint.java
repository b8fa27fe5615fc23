/*
 * Adds a circle's centre to the shared location list but no path segment, so the layer draws it on
 * its own as a circle scaled by the map scale.
 */
package app.route.draw;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

public final class CirclePoint extends PathPoint {
   public final Location location;
   public final double radius;

   public CirclePoint(Location location, double radius) {
      super();
      this.location = location;
      this.radius = radius;
   }

   @Override
   public final void collectLocations(ArrayList locations) {
      locations.add(this.location);
   }
}
