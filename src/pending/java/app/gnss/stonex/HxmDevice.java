package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.gps.GenericSensorValue;
import app.gps.SensorValue;
import app.sensors3.SensorController;

public final class HxmDevice extends BluetoothConnection {
   public final GenericSensorValue heartRate = new GenericSensorValue('\u0000', 3);
   public final GenericSensorValue rrCounter = new GenericSensorValue(1, false);
   public final GenericSensorValue speedCounter = new GenericSensorValue(2, 6);

   public HxmDevice(SensorController controller) {
      super(controller);
   }

   @Override
   public final ConnectedThread createManager(BluetoothSocket socket) {
      socket.getClass();
      return new HxmReader(this, socket);
   }

   @Override
   public final SensorValue[] createReadings() {
      return new SensorValue[] {this.heartRate, this.rrCounter, this.speedCounter, this.notice};
   }

}
