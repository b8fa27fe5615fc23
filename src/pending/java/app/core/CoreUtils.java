package app.core;

import app.coordinate.ServiceHelpers;
import app.map.view.MapContent;

/** Core lookups; hand on to ServiceHelpers. */
public final class CoreUtils {

   private CoreUtils() {
   }

   /** The main map content (created on first use). */
   public static MapContent requireMapContent() {
      return ServiceHelpers.getMainTaskQueue();
   }

   /** The network-synced time (ms). */
   public static long currentTime() {
      return ServiceHelpers.currentTime();
   }
}
