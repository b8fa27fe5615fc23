/*
 * Line vertex of a route: contributes one location and joins its projected screen position to the
 * layer's path.
 */
package app.route.draw;

import android.graphics.Path;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

public final class LinePoint extends PathPoint {
   public final Location location;

   public LinePoint(Location location) {
      super();
      this.location = location;
   }

   @Override
   public final void collectLocations(ArrayList locations) {
      locations.add(this.location);
   }

   @Override
   public final Path appendPath(Path p, float[] coords) {
      float x = coords[this.pathIndex * 2];
      float y = coords[this.pathIndex * 2 + 1];
      if (p == null) {
         p = new Path();
         p.moveTo(x, y);
         return p;
      } else {
         p.lineTo(x, y);
         return p;
      }
   }
}
