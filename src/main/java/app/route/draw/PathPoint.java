package app.route.draw;

import android.graphics.Path;

import java.util.ArrayList;

public abstract class PathPoint {
   // Index of this point's first location in the owner's location list.
   public int pathIndex;

   public abstract void collectLocations(ArrayList points);

   /**
    * Default adds nothing to the path and returns p unchanged.
    */
   public Path appendPath(Path p, float[] coords) {
      return p;
   }
}
