package app.maputils;

import app.maps.ProviderManager;

import com.dradenia.locus.maps.services.Type;

/** Web map service lookups; hand on to app.intent.AppUtils. */
public final class AppUtils {

   private AppUtils() {
   }

   /** Manager of the web map services of the given type (the WMS, WMTS or WFS providers). */
   public static ProviderManager getMapStore(Type type) {
      return app.intent.AppUtils.getMapStore(type);
   }
}
