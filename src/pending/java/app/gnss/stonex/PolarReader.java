/*
 * Reads single bytes from the socket into a 16-byte frame buffer, with 254 marking a frame start,
 * and publishes a value from byte 5 and a level from byte 4 into the PolarDevice passed in. A
 * frame is decoded only when the next 254 arrives, so each reading lands one frame late. After
 * decoding, the buffer is cleared and the new 254 becomes byte 0. Reading ends when running
 * becomes true, at end of stream, or when an exception escapes through rethrow.
 */
package app.gnss.stonex;


import kotlin.collections.ArraysKt;
import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.capture.SensorRawRecorder;
import app.dispatch.MultiTypeCallback;
import app.logging4.LogCategories;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.InputStream;

public final class PolarReader extends ConnectedThread {
   public final PolarDevice device;

   public PolarReader(PolarDevice device, BluetoothSocket socket) {
      super(device, socket);
      socket.getClass();
      this.device = device;
   }

   @Override
   public final void readLoop() {
      try {
         byte[] buffer = new byte[16];
         // After 16 bytes without a 254, index restarts at 0 and later bytes overwrite the buffer
         // from the front without clearing it.
         while (true) {
            int index = 0;
            do {
               if (this.running) {
                  LogCategory category = LogCategories.SENSORS_V2;
                  if (category.minPriority.value <= 3) {
                     ILogger log = Logger.logger;
                     (log == null ? LoggerDefault.INSTANCE : log)
                           .logDebug(Logger.buildTag(category, null), "readPolarData(), interrupted by user");
                  }
                  return;
               }

               InputStream input = (InputStream) this.inputStream;
               int read = input.read();
               if (read < 0) {
                  MultiTypeCallback.throwIoExceptionMessage("EOF reached");
                  return;
               }

               // 254 marks the start of a new frame, so the collected bytes form the previous one
               if ((read & 0xff) == 254) {
                  // A 254 that arrives while no frame is open, e.g. right after connecting, only
                  // starts a frame and decodes nothing.
                  if ((buffer[0] & 0xff) == 254) {
                     byte[] message = ArraysKt.copyOfRange(buffer, 0, 16);
                     SensorRawRecorder.record(((BluetoothConnection) owner).sensorInfo, "BT3", message);
                     if (message.length >= 5) {
                        boolean validHeader = (message[0] & 0xff) == 254;
                        // Bytes 1 and 2 must add up to 255, e.g. 20 and 235.
                        boolean validComplement = (message[1] & 0xff) + (message[2] & 0xff) == 255;
                        int sequence = message[3] & 0xff;
                        if (validHeader && validComplement && sequence >= 0 && sequence < 16) {
                           // The shift binds before &, so this takes bits 5 and 6 of byte 4; e.g.
                           // 0x60 gives 3 and a notice of 100, while 0 gives 25.
                           int levelBits = 3 & message[4] >> 5;
                           int heartRate = message[5] & 0xff;
                           PolarDevice device = this.device;
                           device.heartRate.setValue(heartRate);
                           device.notice.setValue((levelBits + 1) * 25);
                           device.onNewDataReceived2();
                        }
                     }
                  }

                  for (int i = 0; i < 16; i++) {
                     buffer[i] = 0;
                  }
                  index = 0;
               }

               buffer[index] = (byte) read;
            } while (++index < 16);
         }
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   /**
    * Same erased cast as in HxmReader, so checked exceptions leave readLoop unwrapped.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
