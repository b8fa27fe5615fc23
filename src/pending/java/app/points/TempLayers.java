package app.points;

import app.classmap.FileUtils;
import app.map.layer.PointLayer;

/** Temporary point layers; hands on to FileUtils. */
public final class TempLayers {

   private TempLayers() {
   }

   /** The temporary layer of received APRS waypoints; created (hidden) only when create is set. */
   public static PointLayer getTempAprsWaypoints(boolean create) {
      return FileUtils.getTempAprsWaypoints(create);
   }
}
