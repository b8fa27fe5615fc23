/*
 * Arc shape point: adds its centre to the location list and appends an arc around the centre's
 * screen position to the layer's path. The arc's radius is the stored radius multiplied by the
 * current map scale.
 */
package app.route.draw;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

import app.coordinate.ServiceHelpers;
import locus.api.objects.extra.Location;
import app.map4.ScaleCalculator;

public final class ArcPoint extends PathPoint {
   public float startAngle;
   public float sweepAngle;
   public float radius;
   public Location location;

   /** The arc's centre, which {@link #location} holds. */
   public final Location getCenter() {
      return this.location;
   }

   public final void setCenter(Location center) {
      this.location = center;
   }

   /**
    * Wraps by at most one turn, so the result lies in [0, 360) only for inputs from -360 up to
    * below 720; e.g. 370 gives 10 and -30 gives 330.
    */
   public static float normalizeAngle(float angle) {
      if (angle >= 360.0F) {
         angle -= 360.0F;
      }

      return angle < 0.0F ? angle + 360.0F : angle;
   }

   @Override
   public final void collectLocations(ArrayList locations) {
      locations.add(this.location);
   }

   @Override
   public final Path appendPath(Path p, float[] coords) {
      float x = coords[this.pathIndex * 2];
      float y = coords[this.pathIndex * 2 + 1];
      float scale = ((ScaleCalculator) ServiceHelpers.getMainTaskQueue().mapNavigator.scaleCalculator).getScale();
      float arc = this.radius * scale;
      RectF rect = new RectF(x - arc, y - arc, x + arc, y + arc);
      if (p == null) {
         p = new Path();
      }

      // arcTo without forceMoveTo joins the path's last point to the arc's start with a straight
      // line; on a new path the arc itself starts the contour.
      p.arcTo(rect, this.startAngle, this.sweepAngle);
      return p;
   }
}
