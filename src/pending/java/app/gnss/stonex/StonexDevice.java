package app.gnss.stonex;


import kotlin.text.StringsKt;
import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.ConnectionState;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.map.control.ActionDispatcher;
import app.nmea2.SentenceParser;
import app.request.SynchronizedLazy;
import app.sensors2.StonexCrc;
import app.sensors3.SensorController;
import app.tasks.ReferenceAdapter;
import app.logging4.LogCategories;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;


import kotlinx.coroutines.Job;

public final class StonexDevice extends BluetoothConnection implements LocationProvider {
   public final GpsSensorValue heartRate = new GpsSensorValue('\u0000', 6);
   public final GpsSensorValue cadence = new GpsSensorValue('\u0000', 12);
   public final SynchronizedLazy locationHandler = new SynchronizedLazy(new StonexSetupAction(this, 0));
   public final SentenceParser sensorHelper = new SentenceParser(2, 4);
   public Job pendingTask;
   public final TiltCompensationController gnssTracker;
   public final GpsSensorValue locationState;

   public StonexDevice(SensorController controller) {
      super(controller);
      this.gnssTracker = new TiltCompensationController(controller, new ActionDispatcher(this, 10), new StonexSetupAction(this, 1));
      this.locationState = new GpsSensorValue('\u0000', 6);
   }

   public static String[] parseSentence(String line) {
      boolean matches = false;

      ReferenceAdapter crcFunction = new ReferenceAdapter(1, StonexCrc.INSTANCE, StonexCrc.class, "crc8Stonex", "crc8Stonex(Ljava/lang/String;)Ljava/lang/String;", 0, 5);
      int starIndex = StringsKt.indexOf(line, '*', 0, false);
      boolean hasChecksum;
      if (starIndex > 0 && starIndex < line.length() - 1) {
         hasChecksum = true;
      } else {
         hasChecksum = false;
      }

      boolean valid;
      if (hasChecksum) {
         String body = line.substring(0, starIndex);
         String checksum = StringsKt.trim(line.substring(starIndex + 1)).toString();
         if (checksum.length() != 2) {
            matches = false;
         } else {
            matches = ((String)crcFunction.invoke(body)).equalsIgnoreCase(checksum);
         }

         valid = matches;
      } else {
         valid = false;
      }

      if (!valid) {
         LogCategory cat = LogCategories.SENSORS_V2;
         if (cat.minPriority.value <= 5) {
            ILogger log = Logger.logger;
            if (log == null) {
               log = LoggerDefault.INSTANCE;
            }

            log.logWarning(Logger.buildTag(cat, null), "stonex CRC8 mismatch, dropping: " + line, (Throwable)null);
         }

      } else {
         String[] fields = (String[]) StringsKt.split(line.substring(1, StringsKt.indexOf(line, '*', 0, false)), new char[] {','}, false, 0).toArray(new String[0]);
         if (fields.length >= 2) {
            valid = true;
         } else {
            valid = false;
         }

         if (valid) {
            return fields;
         }
      }
      return null;
   }

   @Override
   public final ConnectedThread createManager(BluetoothSocket socket) {
      socket.getClass();
      return new SocketReader(this, socket, 4, false);
   }

   @Override
   public final TiltCompensationController getController() {
      return this.gnssTracker;
   }

   @Override
   public final GpsSensorValue getAltitudeState() {
      return this.heartRate;
   }

   @Override
   public final GpsSensorValue getSpeedState() {
      return this.cadence;
   }

   @Override
   public final boolean isWriteSupported() {
      return true;
   }

   @Override
   public final SensorValue[] createReadings() {
      TiltCompensationController controller = this.gnssTracker;
      return new SensorValue[]{this.heartRate, this.cadence, this.notice, controller.state, controller.angleUnitsState};
   }

   @Override
   public final void onStateChanged(ConnectionState state) {
      TiltCompensationController controller = this.gnssTracker;
      controller.onTrackingEvent(state);
      if (state == ConnectionState.TRACKING_DATA) {
         this.launch(new ReceiverStatusPoller(this, null, 2));
         Job job = this.pendingTask;
         if (job != null) {
            job.cancel(null);
         }

         this.pendingTask = this.launch(new ReceiverStatusPoller(this, null, 1));
      } else {
         Job job = this.pendingTask;
         if (job != null) {
            job.cancel(null);
         }
      }

   }
}
