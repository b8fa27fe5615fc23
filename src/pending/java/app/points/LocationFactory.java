package app.points;

import app.classmap.CommonUtils;
import app.nmea.GgaMessage;
import locus.api.objects.extra.Location;

/** Locations made from received NMEA messages; hands on to CommonUtils. */
public final class LocationFactory {

   private LocationFactory() {
   }

   /** The GPS location of a GGA message. */
   public static Location fromGga(GgaMessage gga) {
      return CommonUtils.createGpsLocation(gga);
   }
}
