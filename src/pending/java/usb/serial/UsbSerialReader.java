package usb.serial;

import app.capture.SensorRawRecorder;
import app.logging4.LogCategories;
import app.sensors.usb.UsbSensorBase;
import app.ui.Utils;
import app.ui7.DialogVariant;
import app.wire.ColorPickerHost;
import app.sensor.listener.XmlStreamReader;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import kotlin.jvm.functions.Function2;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import kotlin.collections.ArraysKt;

/**
 * source and port are Objects because each constructor stores different types. readLoop needs the
 * (UsbSensorBase, UsbSerialPort) form.
 */
public abstract class UsbSerialReader {
    public final Object source;
    public Object port;
    public boolean canceled;

    /**
     * A blank port gets a generated id made of the name plus the first 8 UUID characters, for
     * example "gps_1a2b3c4d". The reader then starts as canceled.
     */
    public UsbSerialReader(String name, String port) {
        source = name;
        this.port = "";
        if (Utils.hasText(port)) {
            this.port = port;
            return;
        }
        // no identifier given: generate a random one and mark as canceled
        String uuid = UUID.randomUUID().toString();
        this.port = name + "_" + uuid.substring(0, 8);
        canceled = true;
    }

    /**
     * Read data routine.
     */
    public static final void readLoop(UsbSerialReader reader) throws IOException {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategories.SENSORS;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null), "readDataImpl()");
        }

        // create reading buffer for whole lines
        ByteBuffer myFullBuffer = ByteBuffer.allocate(16384).order(ByteOrder.LITTLE_ENDIAN);

        // start a communication
        byte[] buffer = new byte[1024];
        // Runs until canceled is set. Each read blocks for at most 5000 ms.
        while (!reader.canceled) {
            // read a message
            int myLen = ((UsbSerialPort) reader.port).read(buffer, 5000);
            // Keeps only the bytes actually read. A timed-out read gives 0 bytes, leaving current
            // empty, and nothing is recorded.
            byte[] current = ArraysKt.copyOfRange(buffer, 0, myLen);
            if (myLen > 0) {
                SensorRawRecorder.record(((UsbSensorBase) reader.source).sensorInfo, "USB", current);
            }

            // find position of the last line feed
            int ln = -1;
            // Searches backwards for the last line feed (byte 10). Earlier line feeds stay inside
            // the emitted block, so one block may hold several lines.
            for (int i = current.length - 1; i >= 0; i--) {
                if (current[i] == 10) {
                    ln = i;
                    break;
                }
            }

            if (ln >= 0) {
                // Example: pending "xy" and a read of "ab\ncd". The head "ab\n" completes the
                // block "xyab\n", which is emitted, and "cd" starts the next block.
                byte[] head = ArraysKt.copyOfRange(current, 0, ln + 1);
                byte[] rest = ArraysKt.copyOfRange(current, ln + 1, current.length);

                // write bytes from previous partial line
                writeChunk(myFullBuffer, reader, head);

                // there are some bytes - read block
                if (myFullBuffer.position() > 0) {
                    // create object and send it to listeners
                    reader.onData(ArraysKt.copyOfRange(myFullBuffer.array(), 0, myFullBuffer.position()));

                    // rewind buffer
                    ((Buffer) myFullBuffer).rewind();
                }

                // write rest of bytes
                writeChunk(myFullBuffer, reader, rest);
            } else {
                // write bytes into buffer
                writeChunk(myFullBuffer, reader, current);
            }
        }

        LogCategory endCategory = LogCategories.SENSORS;
        if (endCategory.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(endCategory, null),
                    "ConnectedThread - canceled by user1");
        }
    }

    /**
     * Write chunk to byte buffer.
     *
     * @param buffer buffer to write into
     * @param owner owner for flushing complete data
     * @param chunk next chunk of new data
     */
    public static final void writeChunk(ByteBuffer buffer, UsbSerialReader owner, byte[] chunk) {
        // When the chunk overflows, the buffer is filled, flushed as a partial record, and the
        // rest is written from the start. Example: with 100 bytes free and a 300-byte chunk, 100
        // bytes are flushed with the buffer and 200 carried over. The carried part must fit in
        // 16384 bytes, and 1024-byte reads keep it within that.
        if (chunk.length > buffer.remaining()) {
            // split into two records
            byte[] temp1 = ArraysKt.copyOfRange(chunk, 0, buffer.remaining());
            // remaining() is read before any put, so both slices split the chunk at the same
            // point.
            byte[] temp2 = ArraysKt.copyOfRange(chunk, buffer.remaining(), chunk.length);

            // write first record
            buffer.put(temp1);

            // flush this record
            if (buffer.position() > 0) {
                owner.onData(ArraysKt.copyOfRange(buffer.array(), 0, buffer.position()));
                ((Buffer) buffer).rewind();
            }

            // write second record
            buffer.put(temp2);
            return;
        }
        buffer.put(chunk);
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * The cast holds only for readers built with the Function2 constructor.
     */
    public Function2 getSession() {
        return (Function2) source;
    }

    public UsbSerialReader(Function2 callback, DialogVariant variant, boolean canceled) {
        source = callback;
        this.port = variant;
        this.canceled = canceled;
    }

    public UsbSerialReader(UsbSensorBase sensor, UsbSerialPort port) {
        source = sensor;
        this.port = port;
    }

    public UsbSerialReader(ColorPickerHost host) {
        this((String) host.config, ((XmlStreamReader) host.tag).getAttribute("id", false));
    }

    /**
     * Called when new data is available.
     *
     * @param data parsed data array.
     */
    public abstract void onData(byte[] data);
}
