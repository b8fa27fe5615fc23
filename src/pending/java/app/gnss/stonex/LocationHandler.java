/*
 * Turns parsed NMEA messages into location updates on the SicDevice given at construction. GGA
 * messages always update locationState and reach the heartRate value only while tilt compensation
 * is off. PSIC messages are handled only while it is on: they derive a tilt status, an angle and a
 * tilt-compensated location that goes to heartRate. Both paths run a new location through the lazy
 * handler's fillLocation, the tracker's forwardLocation and the device's altitude offset, in that
 * order. Satellite list changes go to the device's cadence value.
 */
package app.gnss.stonex;

import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

import app.classmap.CommonUtils;
import app.gnss.QualityIndicators;
import app.gnss4.TiltStatus;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.GpsSensorValue;
import app.nmea.GgaMessage;
import app.nmea.NmeaMessage;
import app.nmea3.NmeaMessagePsic;
import app.request.SynchronizedLazy;
import app.util5.AppHelper;
import nmea.NmeaLogger;
import nmea.NmeaParser;
import serialization.SerializableObject;
import app.geo.StreamCloser;

public final class LocationHandler extends NmeaParser {
   public final SicDevice device;

   public LocationHandler(SicDevice device) {
      super(true);
      this.device = device;
   }

   @Override
   public final void handleMessage(NmeaMessage nmeaLine) {
      SicDevice sicDevice = this.device;
      SynchronizedLazy locationHandler = sicDevice.locationHandler;
      GpsSensorValue heartRate = sicDevice.heartRate;
      GpsSensorValue locationState = sicDevice.locationState;
      TiltCompensationController gnssTracker = sicDevice.gnssTracker;
      if (nmeaLine instanceof GgaMessage) {
         GgaMessage gga = (GgaMessage) nmeaLine;
         float geoidOffset = gga.geoidOffset;
         if (AppHelper.isFiniteFloat(geoidOffset)) {
            // Only finite geoid offsets are collected; NaN or infinite values are skipped.
            NmeaLogger.writeLock.add(geoidOffset);
         }

         Location location = CommonUtils.createGpsLocation(gga);
         ((LocationHandler) locationHandler.getValue()).fillLocation(location);
         gnssTracker.forwardLocation(location);
         LocationProvider.applyAltitudeOffset(sicDevice, location);
         // locationState keeps the latest GGA fix even in tilt mode, and the PSIC branch reads it
         // back as its last known location.
         locationState.setValue(location);
         if (!(Boolean) gnssTracker.tiltCompensationEnabledPref.get()) {
            heartRate.setValue(location);
         }
      } else if (nmeaLine instanceof NmeaMessagePsic && (Boolean) gnssTracker.tiltCompensationEnabledPref.get()) {
         NmeaMessagePsic psic = (NmeaMessagePsic) nmeaLine;
         Location lastLocation = (Location) locationState.value;
         TiltStatus fixState = null;

         // Three fields pick the state: (0,0,0) needs a fix, (1,0,8) is initializing and (2,1,0)
         // is ready; any other combination falls back on the quality of the last GGA location.
         if (psic.altInitFlat == 0 && psic.tiltMeasureFlag == 0 && psic.errorCode == 0) {
            fixState = TiltStatus.NEED_FIX;
         } else if (psic.altInitFlat == 1 && psic.tiltMeasureFlag == 0 && psic.errorCode == 8) {
            fixState = TiltStatus.INITIALIZING;
         } else if (psic.altInitFlat == 2 && psic.tiltMeasureFlag == 1 && psic.errorCode == 0) {
            fixState = TiltStatus.READY;
         } else {
            Short qid = null;
            if (lastLocation != null) {
               // Reads the value stored under key 51 as a Short; with no last location or no
               // value, qid stays null and the result is NEED_FIX.
               qid = (Short) lastLocation.f((byte) 51);
            }
            if (qid != null && qid.shortValue() == GnssQualityIndicator.RTK.getId()) {
               fixState = TiltStatus.UNKNOWN;
            } else {
               fixState = TiltStatus.NEED_FIX;
            }
         }

         gnssTracker.setState(fixState);
         // The larger absolute angle is kept, e.g. roll -3 and pitch 2 give 3.
         gnssTracker.angleUnitsState.setValue(Math.max(Math.abs(psic.rollAngle), Math.abs(psic.pitchAngle)));
         Short qid = null;
         short qualityId;
         if (lastLocation != null) {
            qid = (Short) lastLocation.f((byte) 51);
         }
         if (qid != null) {
            qualityId = qid.shortValue();
         } else {
            // With no last location or no stored id, the status text uses the NO_FIX id.
            qualityId = GnssQualityIndicator.NO_FIX.getId();
         }

         gnssTracker.updateStatusText(QualityIndicators.byId(qualityId));
         Location location = new Location();
         location.D = psic.time;
         location.B("gps");
         location.A(psic.longitude);
         location.z(psic.latitude);
         double altitude = psic.altitude;
         if (AppHelper.isFiniteDouble(altitude)) {
            location.l(altitude);
         }

         float eastSigma = psic.eastSigma;
         float northSigma = psic.northSigma;
         // The two horizontal sigmas combine as the root of the sum of their squares, e.g. 0.03
         // and 0.04 give 0.05.
         location.j((float) Math.sqrt(northSigma * northSigma + eastSigma * eastSigma));
         location.k(psic.heightSigma);
         // An invalid position is dropped here so that the copy of the last location can be used
         // below.
         if (!StreamCloser.isValid(location)) {
            location = null;
         }

         // A valid PSIC position gets the same enrichment as a GGA fix but does not update
         // locationState.
         if (location != null) {
            ((LocationHandler) locationHandler.getValue()).fillLocation(location);
            gnssTracker.forwardLocation(location);
            LocationProvider.applyAltitudeOffset(sicDevice, location);
         } else if (lastLocation != null) {
            // no valid tilt-compensated position, reuse a copy of the last known one
            SerializableObject copy = lastLocation.getCopy();
            copy.getClass();
            location = (Location) copy;
         } else {
            location = null;
         }

         if (location != null) {
            // Publishing and notifying happen only if a new or copied location exists; otherwise
            // only the tilt status and angle change.
            heartRate.setValue(location);
            sicDevice.onNewDataReceived2();
         }
      }
   }

   @Override
   public final void onSatsChanged(ArrayList list) {
      SicDevice sicDevice = this.device;
      // The list is stored as given and listeners are notified at once.
      sicDevice.cadence.setValue(list);
      sicDevice.onNewDataReceived2();
   }
}
