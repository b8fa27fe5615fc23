package app.wfs;

import wfs.WfsServiceType;

/** The manager of the WFS providers; hands on to WfsServiceType. */
public final class WfsManager {

   private WfsManager() {
   }

   /** The shared WFS provider manager. */
   public static WfsServiceType getInstance() {
      return WfsServiceType.getInstance();
   }
}
