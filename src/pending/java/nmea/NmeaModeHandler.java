/*
 * Concrete NMEA parser whose behaviour classId picks, with target holding the object that mode
 * reports to. Mode 0 logs every message and hands finite GGA geoid offsets to NmeaLogger. Mode 1
 * turns GGA messages into Locations for a SimulationLocationSource and forwards satellite lists.
 * Mode 2 publishes NmeaMessageLogLoc2 readings to a ThreatSensorSource. Any other value pairs
 * NmeaMessageLogLoc3 and NmeaMessageLogTlt3 messages for an AltThreatSensorSource. In modes 2 and
 * above, each published reading plays a beep.
 */
package nmea;

import audio.SoundPlayer;
import app.classmap.CommonUtils;
import app.gps.VivaxVLoc3RtkMeasurement;
import app.ui.holder.MultiTypeHolder;
import app.lambda.MultiLambda;
import app.logging4.LogCategories;
import app.nmea.GgaMessage;
import app.nmea.NmeaMessage;
import app.nmea2.SentenceParser;
import app.nmea3.NmeaMessageLogLoc2;
import app.nmea3.NmeaMessageLogLoc3;
import app.nmea3.NmeaMessageLogTlt3;
import app.gnss.stonex.AltThreatSensorSource;
import app.gnss.stonex.ThreatSensorSource;
import app.coordinate.ServiceHelpers;
import app.location.permission.LocationSource;
import app.location.permission.SimulationLocationSource;
import app.util5.AppHelper;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

public final class NmeaModeHandler extends NmeaParser {
   /**
    * Picks the branch in handleMessage and onSatsChanged, and so the type target is cast to: 0, 1,
    * 2, or any other value.
    */
   public final int classId;
   public final Object target;

   /**
    * Mode 0 with raw NMEA recording on, three built-in sentence parsers, and a target holder
    * wrapping a MultiLambda bound to this handler.
    */
   public NmeaModeHandler() {
      super(true);
      this.classId = 0;
      this.sentenceParsers.add(new SentenceParser(0));
      this.sentenceParsers.add(new SentenceParser(1));
      this.sentenceParsers.add(new SentenceParser(2));
      MultiLambda nmeaCallback = new MultiLambda(this, 17);
      this.target = new MultiTypeHolder(nmeaCallback);
   }

   /**
    * Records no raw NMEA and adds no sentence parsers, so readSentence dispatches nothing until
    * the parsers list is filled.
    */
   public NmeaModeHandler(Object target, int classId) {
      super(false);
      this.classId = classId;
      this.target = target;
   }

   private final void trackSatellites(ArrayList list) {
   }

   private final void untrackSatellites(ArrayList list) {
   }

   @Override
   public final void handleMessage(NmeaMessage message) {
      switch (this.classId) {
         case 0: {
            LogCategory category = LogCategories.NMEA;
            // The debug text is built only when the category allows priority 3.
            if (category.minPriority.value <= 3) {
               ILogger logger = Logger.logger;
               (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "onNewMessage(" + message + ")");
            }

            if (message instanceof GgaMessage) {
               GgaMessage gga = (GgaMessage)message;
               // NaN or infinite geoid offsets are dropped, and finite ones are added to
               // NmeaLogger.writeLock.
               if (AppHelper.isFiniteFloat(gga.geoidOffset)) {
                  String currentLogFile = NmeaLogger.currentFileName;
                  float value = gga.geoidOffset;
                  NmeaLogger.writeLock.add(value);
               }
            }
            return;
         }
         case 1:
            if (message instanceof GgaMessage) {
               Location location = CommonUtils.createGpsLocation((GgaMessage)message);
               // The D field is set from ServiceHelpers.getNtpTime() before the extras are added.
               location.D = ServiceHelpers.getNtpTime();
               // processMessage queued this GGA before calling handleMessage, so fillLocation
               // finds it as the latest GGA and also adds the newest GSA and GST values.
               this.fillLocation(location);
               ((SimulationLocationSource)this.target).onLocationChanged2(location, true);
            }
            return;
         case 2: {
            ThreatSensorSource source = (ThreatSensorSource)this.target;
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
               ILogger logger = Logger.logger;
               (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "handleNewNmeaMessage(" + message + ")");
            }

            // Other message types are only logged in this mode.
            if (message instanceof NmeaMessageLogLoc2) {
               source.threatValue.setValue(message);
               source.notifyUpdated();
               SoundPlayer soundPlayer = SoundPlayer.INSTANCE;
               SoundPlayer.playSound(R.raw.sound_beep_01, 1);
            }
            return;
         }
         default: {
            AltThreatSensorSource source = (AltThreatSensorSource)this.target;
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
               ILogger logger = Logger.logger;
               (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "handleNewNmeaMessage(" + message + ")");
            }

            // A newer part of either kind replaces an earlier unpaired one, so only the latest of
            // each is combined.
            if (message instanceof NmeaMessageLogLoc3) {
               source.nmeaParser = (NmeaMessageLogLoc3)message;
            } else if (message instanceof NmeaMessageLogTlt3) {
               source.nmeaInsParser = (NmeaMessageLogTlt3)message;
            }

            // both parts must arrive before a pair is published
            NmeaMessageLogLoc3 parser = source.nmeaParser;
            NmeaMessageLogTlt3 parserIns = source.nmeaInsParser;
            if (parser != null && parserIns != null) {
               // Both halves are cleared before publishing, so each pair is used once and the next
               // pair starts empty.
               source.nmeaParser = null;
               source.nmeaInsParser = null;
               source.threatValue.setValue(new VivaxVLoc3RtkMeasurement(parser, parserIns));
               source.notifyUpdated();
               SoundPlayer soundPlayer = SoundPlayer.INSTANCE;
               SoundPlayer.playSound(R.raw.sound_beep_01, 1);
            }
            return;
         }
      }
   }

   @Override
   public void onSatsChanged(ArrayList list) {
      // Only mode 1 forwards satellite lists, here to LocationSource, and every other mode ignores
      // them.
      switch (this.classId) {
         case 1:
            LocationSource.updateSatellites(list);
            return;
         default:
            return;
      }
   }
}
