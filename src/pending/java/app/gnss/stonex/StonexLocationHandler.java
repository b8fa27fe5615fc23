/*
 * Handles parsed NMEA messages for the StonexDevice given at construction and acts only on GGA
 * messages, ignoring all others. A GGA fix is enriched through the lazy handler, the tilt tracker
 * and the altitude offset, then stored in locationState. It is also published to heartRate while
 * tilt compensation is off.
 */
package app.gnss.stonex;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

import app.classmap.CommonUtils;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.GpsSensorValue;
import app.nmea.GgaMessage;
import app.nmea.NmeaMessage;
import app.request.SynchronizedLazy;
import nmea.NmeaParser;

public final class StonexLocationHandler extends NmeaParser {
   public final StonexDevice owner;

   public StonexLocationHandler(StonexDevice owner) {
      super(true);
      this.owner = owner;
   }

   @Override
   public final void handleMessage(NmeaMessage nmeaLine) {
      StonexDevice sicDevice = this.owner;
      SynchronizedLazy locationHandler = sicDevice.locationHandler;
      GpsSensorValue heartRate = sicDevice.heartRate;
      TiltCompensationController gnssTracker = sicDevice.gnssTracker;
      if (nmeaLine instanceof GgaMessage) {
         GgaMessage gga = (GgaMessage) nmeaLine;

         Location location = CommonUtils.createGpsLocation(gga);
         ((StonexLocationHandler) locationHandler.getValue()).fillLocation(location);
         gnssTracker.forwardLocation(location);
         LocationProvider.applyAltitudeOffset(sicDevice, location);
         sicDevice.locationState.setValue(location);
         // This branch never calls onNewDataReceived2; only satellite changes notify listeners.
         if (!(Boolean) gnssTracker.tiltCompensationEnabledPref.get()) {
            heartRate.setValue(location);
         }
      }
   }

   @Override
   public final void onSatsChanged(ArrayList list) {
      StonexDevice sicDevice = this.owner;
      sicDevice.cadence.setValue(list);
      sicDevice.onNewDataReceived2();
   }
}
