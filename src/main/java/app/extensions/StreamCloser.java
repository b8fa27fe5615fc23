package app.extensions;

import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LogPriority;

import locus.api.objects.extra.Location;

/** Location check and log category switch used by the sensor values and the log screen. */
public final class StreamCloser {

   private StreamCloser() {
   }

   /** True for a location that is present and valid (hands on to app.geo.StreamCloser). */
   public static boolean isValid(Location location) {
      return app.geo.StreamCloser.isValid(location);
   }

   /**
    * Switches the logging of a category: on logs from VERBOSE up (as the categories that log by
    * default declare it), off from WARN up (the default level, which the log screen reads as off).
    */
   public static void setLoggingEnabled(LogCategory category, boolean enabled) {
      category.minPriority = enabled ? LogPriority.VERBOSE : LogPriority.WARN;
   }
}
