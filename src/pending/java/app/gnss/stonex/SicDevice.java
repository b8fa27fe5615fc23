package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;

import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.ConnectionState;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.map.control.ActionDispatcher;
import app.request.SynchronizedLazy;
import app.sensors3.SensorController;

import kotlinx.coroutines.Job;

public final class SicDevice extends BluetoothConnection implements LocationProvider {
   public static final int DEFAULT_VALUE = 0;
   public final GpsSensorValue heartRate = new GpsSensorValue('\u0000', 6);
   public final GpsSensorValue cadence = new GpsSensorValue('\u0000', 12);
   public final String infoCommand = "#SIC,,GET,DEVICE.INFO";
   public final String powerCommand = "#SIC,,GET,DEVICE.POWER_FREE";
   public final String versionCommand = "#SIC,,GET,DEVICE.SIC_VERSION";
   public final SynchronizedLazy locationHandler = new SynchronizedLazy(new DeferredInit(this, 0));
   public Job pendingTask;
   public final TiltCompensationController gnssTracker;
   public final GpsSensorValue locationState;

   /** Command that asks the device for its info. */
   public final String getDecodedInfoCmd() {
      return this.infoCommand;
   }

   /** Command that asks the device for its free power. */
   public final String getDecodedPowerCmd() {
      return this.powerCommand;
   }

   /** Command that asks the device for its SIC version. */
   public final String getDecodedVersionCmd() {
      return this.versionCommand;
   }

   public SicDevice(SensorController controller) {
      super(controller);
      this.gnssTracker = new TiltCompensationController(controller, new ActionDispatcher(this, 9), new DeferredInit(this, 1));
      this.locationState = new GpsSensorValue('\u0000', 6);
   }

   @Override
   public final ConnectedThread createManager(BluetoothSocket socket) {
      socket.getClass();
      return new SocketReader(this, socket, 3, false);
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
      return new SensorValue[]{this.heartRate, this.cadence, controller.state, controller.angleUnitsState};
   }

   @Override
   public final void onStateChanged(ConnectionState state) {
      TiltCompensationController controller = this.gnssTracker;
      controller.onTrackingEvent(state);
      if (state == ConnectionState.TRACKING_DATA) {
         this.launch(new GnssNmeaEnabler(this, null, 2));
         Job job = this.pendingTask;
         if (job != null) {
            job.cancel(null);
         }

         this.pendingTask = this.launch(new GnssNmeaEnabler(this, null, 1));
      } else {
         Job job = this.pendingTask;
         if (job != null) {
            job.cancel(null);
         }
      }

   }

}
