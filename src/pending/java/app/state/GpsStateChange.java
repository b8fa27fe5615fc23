package app.state;

import app.coordinate.ServiceHelpers;
import app.map.view.MapContent;

/** Reaches the main map content when the GPS state changes; hands on to ServiceHelpers. */
public final class GpsStateChange {

   private GpsStateChange() {
   }

   /** The main map content (created on first use). */
   public static MapContent getMainTaskQueue() {
      return ServiceHelpers.getMainTaskQueue();
   }
}
