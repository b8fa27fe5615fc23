/*
 * Reads 60-byte frames from the connected socket's stream, checks their framing bytes and an 8-bit
 * checksum, and publishes decoded fields into the sensor values of the HxmDevice passed to the
 * constructor. readLoop fills the buffer until it is full, parses it on success and resets the
 * fill count. On any framing or checksum failure it searches the buffer for an end byte followed
 * by a start byte and shifts that tail to the front so the next read completes it. Frames whose
 * bytes 3 to 10 match headerPattern also feed a rolling history in rrIntervals, whose computed
 * result can override one published field.
 */
package app.gnss.stonex;


import kotlin.collections.ArraysKt;
import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.capture.SensorRawRecorder;
import app.dispatch.MultiTypeCallback;
import app.locus.handlers.MultiTypeHandler;
import app.logging4.LogCategories;
import app.text.TextFormat;
import app.util5.AppHelper;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedList;

import model.DisplayMetrics2;

public final class HxmReader extends ConnectedThread {
   /**
    * Created on the first valid frame whose bytes 3 to 10 equal headerPattern, then reused; its
    * list keeps the newest value first and at most ten.
    */
   public MultiTypeHandler rrIntervals;
   public final HxmDevice device;
   /**
    * Compared with bytes 3 to 10 of each frame that passed the checksum; only an exact eight-byte
    * match updates rrIntervals.
    */
   public final byte[] headerPattern = new byte[] {(byte)26, (byte)0, (byte)49, (byte)101, (byte)80, (byte)0, (byte)49, (byte)98};
   public final byte msgId = 38;
   /**
    * Expected at index 0; the resync search below uses the literals 3 and 2, the same values as
    * etxByte and stxByte.
    */
   public final byte stxByte = 2;
   public final byte etxByte = 3;
   /**
    * Expected at index 2; it equals the count of bytes from index 3 to 57 that the checksum
    * covers.
    */
   public final byte dlc = 55;

   public HxmReader(HxmDevice device, BluetoothSocket socket) {
      super(device, socket);
      socket.getClass();
      this.device = device;
   }

   @Override
   public final void readLoop() {
      try {
         ILogger logger = LoggerDefault.INSTANCE;

         byte[] buffer = new byte[60];
         // Fill count of buffer; after a resync it starts above zero so the next read only asks
         // for the missing bytes.
         int counter = 0;
         // Reading continues while running is false; because the flag is checked before each
         // blocking read, a stop request takes effect after the current read returns.
         while (!running) {
            InputStream inputStream = (InputStream) this.inputStream;

            int read;
            inputStream.getClass();
            // Asks only for the free space, so one frame may arrive over several reads, e.g. 20
            // bytes and then 40.
            read = inputStream.read(buffer, counter, 60 - counter);

            if (read < 0) {
               MultiTypeCallback.throwIoExceptionMessage("EOF reached");
               break;
            }

            counter += read;
            if (counter != 60) {
               continue;
            }

            int val = -1;
            // Each failed check logs a warning when the category's minimum priority is 5 or lower,
            // using the default logger if none is set, and then falls through to the resync
            // search.
            if (buffer[0] != stxByte) {
               LogCategory cat = LogCategories.SENSORS_V2;
               if (cat.minPriority.value <= 5) {
                  ILogger log = Logger.logger;
                  if (log == null) {
                     log = logger;
                  }

                  log.logWarning(Logger.buildTag(cat, null), "STX error on HXM", (Throwable)null);
               }
            } else if (buffer[1] != msgId) {
                  LogCategory cat = LogCategories.SENSORS_V2;
                  if (cat.minPriority.value <= 5) {
                     ILogger log = Logger.logger;
                     if (log == null) {
                        log = logger;
                     }

                     log.logWarning(Logger.buildTag(cat, null), "MSG_ID error on HXM", (Throwable)null);
                  }
            } else if (buffer[2] != dlc) {
                  LogCategory cat = LogCategories.SENSORS_V2;
                  if (cat.minPriority.value <= 5) {
                     ILogger log = Logger.logger;
                     if (log == null) {
                        log = logger;
                     }

                     log.logWarning(Logger.buildTag(cat, null), "DLC error on HXM", (Throwable)null);
                  }
            } else if (buffer[59] != etxByte) {
                  LogCategory cat = LogCategories.SENSORS_V2;
                  if (cat.minPriority.value <= 5) {
                     ILogger log = Logger.logger;
                     if (log == null) {
                        log = logger;
                     }

                     log.logWarning(Logger.buildTag(cat, null), "ETC error on HXM", (Throwable) null);
                  }
            } else {
               // Byte 58 holds the checksum of bytes 3 to 57; the value computed below is compared
               // with it as a signed byte on both sides.
               byte expectedCrc = buffer[58];
               byte crc = 0;

               // CRC-8 over the payload, reflected polynomial 0x8C
               for (int i = 3; i < 58; ++i) {
                  // buffer[i] is sign-extended here; the & 255 masks below drop those high bits
                  // before each shift.
                  int value = crc ^ buffer[i];

                  for (int j = 0; j < 8; ++j) {
                     // Each bit step shifts right and XORs 140 when the low bit was set; e.g.
                     // value 1 becomes 140, then 70, then 35.
                     crc = (byte) (value & 1);
                     int shifted;
                     if (crc != 0) {
                        crc = (byte) ((value & 255) >> 1 ^ 140);
                     } else {
                        shifted = value & 255;
                        crc = (byte) (shifted >> 1);
                     }

                     value = crc;
                  }

                  crc = (byte) value;
               }

               if (expectedCrc != crc) {
                  LogCategory cat = LogCategories.SENSORS_V2;
                  if (cat.minPriority.value <= 5) {
                     ILogger log = Logger.logger;
                     if (log == null) {
                        log = logger;
                     }

                     log.logWarning(Logger.buildTag(cat, null), "CRC error on HXM", (Throwable) null);
                  }
               } else {
                  // counter is 60 here, so the whole frame is copied and recorded raw before
                  // decoding.
                  byte[] data = ArraysKt.copyOfRange(buffer, 0, counter);
                  SensorRawRecorder.record(((BluetoothConnection)owner).sensorInfo ,"BT3", data);

                  // HRM data part
                  DisplayMetrics2 reading = new DisplayMetrics2();
                  long ts = System.currentTimeMillis();

                  // Kept as a signed byte, so a raw 200 becomes -56 and is not published by the
                  // rowCount > 0 check below.
                  reading.rowCount = data[11];
                  reading.columnCount = data[12] & 0xFF;

                  byte recordingStatus = data[13];
                  byte heartRate_bpm = data[54];
                  double heat_acc_grav = Math.abs(AppHelper.decodeSignedShort(data[50], data[51]) / 16.0);
                  // Absolute 16-bit value divided by 256, e.g. a decoded -512 gives 2.0.
                  reading.scale = (float) Math.abs(AppHelper.decodeSignedShort(data[52], data[53]) / 256.0);
                  // Divided by 16 and then truncated by the int cast, e.g. a decoded 40 gives 2.5
                  // and then 2.
                  reading.flags = (int) Math.abs(AppHelper.decodeSignedShort(data[56], data[57]) / 16.0);

                  // update intervals
                  byte[] headerBytes = ArraysKt.copyOfRange(data, 3, 11);
                   // copyOfRange excludes its end index, so exactly eight bytes, indices 3 to 10,
                   // are compared.
                   if (Arrays.equals(headerBytes, this.headerPattern)) {
                      if (this.rrIntervals == null) {
                          this.rrIntervals = new MultiTypeHandler(4);
                      }

                      MultiTypeHandler intervals = this.rrIntervals;
                      intervals.getClass();
                      // Masking and casting back leaves the signed byte, so a raw 200 is stored as
                      // -56.
                      byte latest = (byte)(data[54] & 255);
                      // The cast requires the handler's target to be a LinkedList; inserting at
                      // index 0 keeps the newest value first.
                      LinkedList history = (LinkedList)intervals.target;
                      history.add(0, Integer.valueOf(latest));

                      while(history.size() > 10) {
                         history.remove(history.size() - 1);
                      }

                      // A result of -1 leaves the value from bytes 56 and 57 in flags; any other
                      // result replaces it.
                      if (this.rrIntervals.computeCadence() != -1) {
                         reading.flags = this.rrIntervals.computeCadence();
                      }
                   }

                  LogCategory cat = LogCategories.SENSORS_V2;
                  if (cat.minPriority.value <= 3) {
                     ILogger log = Logger.logger;
                     if (log == null) {
                        log = logger;
                     }

                     log.logDebug(Logger.buildTag(cat, null), "parseBuffer(" + data.length + "), hrm: " + reading);
                  }

                  HxmDevice device = this.device;
                  // Each field is published only if it passes its check, so zero or negative
                  // results are not pushed.
                  if (reading.columnCount != 0) {
                      device.heartRate.setValue(reading.columnCount);
                  }

                  if (reading.flags > 0) {
                      device.rrCounter.setValue(reading.flags);
                  }

                  if (reading.scale > 0f) {
                      device.speedCounter.setValue(reading.scale);
                  }

                  if (reading.rowCount > 0) {
                     device.notice.setValue(reading.rowCount);
                  }

                  // Listeners are notified once per valid frame, after all fields are set;
                  // resetting counter starts a fresh frame.
                  device.onNewDataReceived2();
                  counter = 0;
                  continue;
               }
            }
            // look for the start of the next message to recover, otherwise drop the whole buffer
            int index = 0;
            // The search stops at index 58 so that index + 1 stays inside the buffer; e.g. an end
            // byte at 20 followed by a start byte at 21 gives val 21.
            while( index < 59) {
               if (buffer[index] == 3 && buffer[index + 1] == 2) {
                  // the new message starts at the STX byte, one after the ETX
                  val = index + 1;
                  break;
               }

               index++;
            }

            boolean found = false;
            // val stays -1 when no pair is found, and any match gives at least 1.
            if (val > 0) {
               found = true;
            }

            if (found) {
               // With val 21, 39 bytes move to the front and the next read requests the remaining
               // 21.
               int k = 60 - val;
               System.arraycopy(buffer, val, buffer, 0, k);
               counter = k;
               LogCategory cat = LogCategories.SENSORS_V2;
               if (cat.minPriority.value <= 5) {
                  ILogger log = Logger.logger;
                  if (log == null) {
                     log = logger;
                  }

                  log.logWarning(Logger.buildTag(cat, null), TextFormat.concat("Misaligned data, found new message at ", val, " recovering..."), (Throwable)null);
               }
            } else {
               // With no start candidate, every buffered byte is discarded and filling starts
               // over.
               counter = 0;
               LogCategory cat = LogCategories.SENSORS_V2;
               if (cat.minPriority.value <= 5) {
                  ILogger log = Logger.logger;
                  if (log == null) {
                     log = logger;
                  }

                  log.logWarning(Logger.buildTag(cat, null), "Could not find valid data, dropping data", (Throwable)null);
               }
            }
         }
      } catch (Throwable throwable) {
         // rethrow lets T be inferred as RuntimeException here, so checked exceptions such as
         // IOException from read pass out unwrapped; the throw keyword only ends the path for the
         // compiler.
         throw rethrow(throwable);
      }

   }

   /**
    * The unchecked cast is erased at runtime, so the original throwable is thrown unchanged and
    * the method never returns normally.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
