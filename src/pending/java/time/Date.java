package time;

import app.coordinate.ServiceHelpers;

/** The network-synced time; hands on to ServiceHelpers. */
public final class Date {

   private Date() {
   }

   /** Network-synced time in milliseconds when a sync exists, otherwise the device clock. */
   public static long getNtpTime() {
      return ServiceHelpers.getNtpTime();
   }
}
