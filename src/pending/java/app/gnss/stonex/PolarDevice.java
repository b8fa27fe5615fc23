package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.gps.GenericSensorValue;
import app.gps.SensorValue;
import app.sensors3.SensorController;

public final class PolarDevice extends BluetoothConnection {
   public final GenericSensorValue heartRate = new GenericSensorValue('\u0000', 3);

   public PolarDevice(SensorController controller) {
      super(controller);
   }

   @Override
   public final ConnectedThread createManager(BluetoothSocket socket) {
      socket.getClass();
      return new PolarReader(this, socket);
   }

   @Override
   public final SensorValue[] createReadings() {
      return new SensorValue[] {this.heartRate, this.notice};
   }

}
