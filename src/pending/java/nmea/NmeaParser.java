/*
 * Turns raw NMEA text into parsed messages and keeps the state needed to interpret them.
 * readSentence can record the raw text, splits it into lines, prepends any incomplete sentence
 * held from the last call, validates each line and runs it through every matching sentence parser.
 * Each resulting message goes to processMessage. That method tracks GSA fix lists and
 * per-constellation GSV satellite tables, publishes all satellites through onSatsChanged when a
 * GSV series ends, queues the message and then calls the subclass's handleMessage. fillLocation
 * reads the newest queued GGA, GSA and GST messages to add fix quality, DOP and accuracy to a
 * Location.
 */
package nmea;

import app.install.ResultCollector;
import app.gis.GisUtils;
import app.gnss.GnssSatellite;
import app.gnss.SignalSample;
import app.intent2.IntentHelper;
import app.logging4.LogCategories;
import app.nmea.GgaMessage;
import app.nmea.GsvSatellite;
import app.nmea.GstMessage;
import app.nmea.NmeaMessage;
import app.nmea.NmeaMessageGsa;
import app.nmea.NmeaMessageGsv;
import app.nmea2.NmeaSentenceParser;
import app.veldevan.IntArrayList;
import app.common.ResourceStrings;
import locus.ui.helpers.TrackUiHelpers;
import app.util5.AppHelper;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;


import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import locus.api.objects.extra.Location;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class NmeaParser {
   /**
    * Holds the remainder that the validator left for an incomplete line, and is joined to the next
    * line and then cleared.
    */
   public String pendingSentence;
   /**
    * When true, readSentence passes raw text to NmeaLogger, subject to the record preference.
    */
   public final boolean recordNmea;
   /**
    * Passed to IntentHelper.parseAndValidateMessage for every line.
    */
   public SentenceMode sentenceMode;
   public final ArrayList sentenceParsers;
   /** The same list as sentenceParsers, under the name the device setups fill. */
   public final ArrayList parsers;
   /**
    * Recent messages, appended under a lock on its items list and pruned by removeExpired.
    * fillLocation reads the latest GGA, GSA and GST from it.
    */
   public final ResultCollector messageQueue;
   /**
    * Maps each GSV gnssType to its TalkerState.
    */
   public final HashMap talkerStates;
   /**
    * Maps each GSA gnssType to the IntArrayList of PRNs in that constellation's fix, replaced by
    * every newer GSA.
    */
   public final HashMap satelliteFilters;

   public NmeaParser(boolean recordNmea) {
      this.recordNmea = recordNmea;
      this.sentenceMode = SentenceMode.STANDARD;
      this.sentenceParsers = new ArrayList<>();
      this.parsers = this.sentenceParsers;
      this.messageQueue = new ResultCollector(5);
      this.talkerStates = new HashMap<>();
      this.satelliteFilters = new HashMap<>();
   }

   public final void processMessage(NmeaMessage message) {
      LogCategory category = LogCategories.NMEA;
      if (category.minPriority.value <= 3) {
         ILogger logger = Logger.logger;
         (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "onNewMessagePrivate(" + message + ")");
      }

      // A GGA marks every constellation for reset, so the next GSV series that starts at sentence
      // 1 rebuilds its table instead of keeping satellites no longer seen.
      if (message instanceof GgaMessage) {
         for (Object state : this.talkerStates.values()) {
            ((TalkerState)state).needsReset = true;
         }
      } else if (message instanceof NmeaMessageGsa) {
         HashMap filters = this.satelliteFilters;
         NmeaMessageGsa gsa = (NmeaMessageGsa)message;
         filters.put(gsa.gnssType, gsa.satsInFix);
      } else if (message instanceof NmeaMessageGsv) {
         NmeaMessageGsv gsv = (NmeaMessageGsv)message;
         TalkerState state = (TalkerState)this.talkerStates.get(gsv.gnssType);
         // A constellation's state is created on its first GSV sentence and starts with needsReset
         // true.
         if (state == null) {
            state = new TalkerState(gsv.gnssType);
            this.talkerStates.put(gsv.gnssType, state);
         }

         IntArrayList usedInFix = (IntArrayList)this.satelliteFilters.get(gsv.gnssType);
         HashMap satellites = state.satellites;
         boolean needsReset = state.needsReset;
         int usedCount = 0;
         // first sentence of a new GSV series after a GGA clears the previous satellites
         if (needsReset && gsv.sentenceNumber == 1) {
            state.needsReset = false;
            satellites.clear();
         }

         // Satellites already in the table are updated in place, and each GSV adds one more
         // SignalSample to a satellite.
         for (GsvSatellite gsvSatellite : (ArrayList<GsvSatellite>)gsv.satellites) {
            int prn = gsvSatellite.prn;
            GnssSatellite satellite = (GnssSatellite)satellites.get(prn);
            if (satellite == null) {
               satellite = new GnssSatellite(prn, state.talker);
               satellites.put(prn, satellite);
            }

            satellite.setElevation(gsvSatellite.elevation);
            satellite.setAzimuth(gsvSatellite.azimuth);
            satellite.addSignal(new SignalSample(gsvSatellite.snr));
            // With a GSA list for this constellation, a satellite counts as used only if its PRN
            // is listed. Without one, it counts as used once its highest SNR is above zero.
            if (usedInFix != null) {
               satellite.setUsedInFix(usedInFix.contains(satellite.getPrn()));
               continue;
            }

            satellite.setUsedInFix(satellite.getMaxSnr() > 0.0F);
         }

         // For example, with sentences 1/3, 2/3 and 3/3 the table is cleared at 1 after a GGA,
         // filled by all three, and published at 3. The list is a fresh copy spanning every
         // constellation.
         if (gsv.sentenceNumber == gsv.sentencesTotal) {
            ArrayList list = new ArrayList<>();

            for (Object talkerState : this.talkerStates.values()) {
               Collection values = ((TalkerState)talkerState).satellites.values();
               list.addAll(CollectionsKt.toList((Iterable)values));
            }

            LogCategory gsvCategory = LogCategories.NMEA;
            if (gsvCategory.minPriority.value <= 3) {
               ILogger logger = Logger.logger;
               if (logger == null) {
                  logger = LoggerDefault.INSTANCE;
               }

               String tag = Logger.buildTag(gsvCategory, null);
               if (!list.isEmpty()) {
                  for (GnssSatellite satellite : (ArrayList<GnssSatellite>)list) {
                     // The used count is only computed for this log line, and an int overflow is
                     // reported through GisUtils.throwCountOverflow.
                     if (satellite.isUsedInFix() && ++usedCount < 0) {
                        GisUtils.throwCountOverflow();
                     }
                  }
               }

               StringBuilder builder = new StringBuilder("handleMessageGSV(), calling 'onSatsChanged', used: ");
               builder.append(usedCount);
               builder.append(", visible: ");
               builder.append(list.size());
               logger.logDebug(tag, builder.toString());
            }

            this.onSatsChanged(list);
         }
      }

      ResultCollector queue = this.messageQueue;
      // The message is queued under the items lock before handleMessage runs, so a handler that
      // calls fillLocation sees it.
      synchronized (queue.items) {
         queue.items.add(message);
      }

      queue.removeExpired();
      this.handleMessage(message);
   }

   /**
    * Hook called with every known satellite when a GSV series ends; the base version does nothing.
    */
   public void onSatsChanged(ArrayList list) {
   }

   public final void readSentence(String message) {
      // Empty input is ignored entirely, including recording.
      if (message.length() != 0) {
         if (this.recordNmea) {
            ArrayList pendingLines = NmeaLogger.pendingLines;
            if (message.length() != 0) {
               Prefs prefs = Prefs.INSTANCE;
               int recordMode = Prefs.getListPref().getInt();
               // Recording is skipped in the never mode. In the track-record mode it happens only
               // while TrackUiHelpers.isTrackRecording is true and isInitialized is false, and in
               // the always mode every call is recorded. The whole raw message is recorded before
               // it is split.
               if (recordMode != ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_NEVER)) {
                  if (recordMode == ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_AS_TRACK_RECORD)) {
                     if (TrackUiHelpers.isTrackRecording && !TrackUiHelpers.isInitialized) {
                        pendingLines.add(message);
                        NmeaLogger.flush(false);
                     }
                  } else if (recordMode == ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_ALWAYS)) {
                     pendingLines.add(message);
                     NmeaLogger.flush(false);
                  }
               }
            }
         }

         // Lines are split on newline only, and each line is handled under a lock on this, so
         // pendingSentence and the parsers are not shared mid-line between threads.
         for (String line : (List<String>)StringsKt.split(message, new String[]{"\n"}, false, 0)) {
            synchronized (this) {
               LogCategory category = LogCategories.NMEA;
               if (category.minPriority.value <= 3) {
                  ILogger logger = Logger.logger;
                  if (logger == null) {
                     logger = LoggerDefault.INSTANCE;
                  }

                  logger.logDebug(Logger.buildTag(category, null), "readSentence(" + line + ")");
               }

               try {
                  // an incomplete sentence from the previous call is prepended to this one
                  String pending = this.pendingSentence;
                  if (pending != null) {
                     line = pending + line;
                     this.pendingSentence = null;
                  }

                  Pair result = IntentHelper.parseAndValidateMessage(line, this.sentenceMode);
                  CharSequence remainder = (CharSequence)result.getSecond();
                  // A non-blank remainder means the line is not complete yet. It is kept for the
                  // next line and nothing is parsed now.
                  if (remainder != null && !StringsKt.isBlank(remainder)) {
                     this.pendingSentence = (String)result.getSecond();
                  } else {
                     String[] parts = (String[])result.getFirst();
                     if (parts != null) {
                        // Lines with fewer than two fields are dropped.
                        if (parts.length < 2) {
                           parts = null;
                        }

                        if (parts != null) {
                           ArrayList parsers = this.sentenceParsers;
                           ArrayList matching = new ArrayList<>();

                           // Matching parsers are collected first. Each one then parses the same
                           // fields, so one line can produce several messages, and a null result
                           // is skipped.
                           for (Object parser : parsers) {
                              if (((NmeaSentenceParser)parser).matches2(parts)) {
                                 matching.add(parser);
                              }
                           }

                           for (NmeaSentenceParser parser : (ArrayList<NmeaSentenceParser>)matching) {
                              NmeaMessage parsed = parser.parse2(parts);
                              if (parsed != null) {
                                 this.processMessage(parsed);
                              }
                           }
                        }
                     }
                  }
               } catch (Exception e) {
                  // Any exception while handling a line is logged as a warning, and the loop goes
                  // on with the next line.
                  LogCategory warnCategory = LogCategory.DEFAULT;
                  if (warnCategory.minPriority.value <= 5) {
                     ILogger logger = Logger.logger;
                     if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                     }

                     logger.logWarning(Logger.buildTag(warnCategory, null), "readSentence(" + line + ")", e);
                  }
               }
            }
         }
      }
   }

   /**
    * Uses only messages still in the queue after removeExpired. Each group reads the newest GGA,
    * GSA or GST, and any group with no such message is skipped.
    */
   public final void fillLocation(Location location) {
      ResultCollector queue = this.messageQueue;
      queue.removeExpired();
      synchronized (queue.items) {
         ArrayList items = queue.items;
         ArrayList ggaMessages = new ArrayList<>();

         for (Object item : items) {
            if (item instanceof GgaMessage) {
               ggaMessages.add(item);
            }
         }

         GgaMessage gga = (GgaMessage)CollectionsKt.lastOrNull(ggaMessages);
         if (gga != null) {
            // The GGA fix quality is set narrowed to a short.
            location.v((short)gga.gpsQuality);
            if (AppHelper.isFiniteFloat(gga.diffDataAge)) {
               // The differential data age is converted from seconds to whole milliseconds,
               // truncating, so 1.2345 gives 1234.
               location.q((byte)60, (long)(gga.diffDataAge * 1000.0F));
            }
         }

         ArrayList gsaItems = queue.items;
         ArrayList gsaMessages = new ArrayList<>();

         for (Object item : gsaItems) {
            if (item instanceof NmeaMessageGsa) {
               gsaMessages.add(item);
            }
         }

         NmeaMessageGsa gsa = (NmeaMessageGsa)CollectionsKt.lastOrNull(gsaMessages);
         if (gsa != null) {
            // Each DOP is set only when it is finite, so a missing value leaves the location's
            // field as it was.
            if (AppHelper.isFiniteFloat(gsa.hdop)) {
               location.t(gsa.hdop);
            }

            if (AppHelper.isFiniteFloat(gsa.vdop)) {
               location.y(gsa.vdop);
            }

            if (AppHelper.isFiniteFloat(gsa.pdop)) {
               location.u(gsa.pdop);
            }
         }

         ArrayList gstItems = queue.items;
         ArrayList gstMessages = new ArrayList<>();

         for (Object item : gstItems) {
            if (item instanceof GstMessage) {
               gstMessages.add(item);
            }
         }

         GstMessage gst = (GstMessage)CollectionsKt.lastOrNull(gstMessages);
         if (gst != null) {
            Charset charset = NmeaUtils.ASCII_CHARSET;
            float sigmaLon = gst.sigmaLon;
            // The GST latitude, longitude and altitude errors go into applyDop's hdop, vdop and
            // altDop parameters in that order.
            NmeaUtils.applyDop(location, gst.sigmaLat, sigmaLon, gst.sigmaAlt);
         }
      }
   }

   /**
    * Called last by processMessage for every message, after the state updates and queueing.
    */
   public abstract void handleMessage(NmeaMessage message);
}
