/*
 * Serial port reader that hands each received byte chunk to the sensor that created it. The
 * variant says what kind of sensor that is. Variant 0 forwards the raw bytes to a
 * ConfigurableUsbSensor's adapter bridge. Any other variant decodes the bytes as UTF-8 text, trims
 * it, and passes it as one sentence to the NMEA handler of a DualLayerUsbSensor.
 */
package app.sensors.usb;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import app.gnss4.NmeaMessageHandler;
import app.navigation2.ChannelHolder;
import app.sensors.SensorStateHolder;

import kotlin.Lazy;

import usb.serial.UsbSerialReader;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

public final class UsbReadHandler extends UsbSerialReader {
    public final int variant;
    /**
     * Kept in addition to the reader's own owner so onData can cast it by variant; a mismatched
     * owner throws ClassCastException on the first chunk.
     */
    public final UsbSensorBase owner2;

    public UsbReadHandler(UsbSensorBase usbSensorBase, UsbSerialPort usbSerialPort, int i) {
        super(usbSensorBase, usbSerialPort);
        this.variant = i;
        this.owner2 = usbSensorBase;
    }

    @Override // usb.serial.UsbSerialReader
    public final void onData(byte[] data) {
        int i = this.variant;
        UsbSensorBase usbSensorBase = this.owner2;
        switch (i) {
            case 0:
                ((ConfigurableUsbSensor) usbSensorBase).sensorHandler.sendMessage("", data);
                return;
            default:
                SensorStateHolder channelHolder = ((DualLayerUsbSensor) usbSensorBase).listeners;
                // Surrounding whitespace and line breaks are trimmed, so a chunk "$GPGGA,...\r\n"
                // becomes "$GPGGA,...".
                String text = StringsKt.trim(new String(data, kotlin.text.Charsets.UTF_8)).toString();
                ((NmeaMessageHandler) ((Lazy) channelHolder.nmeaHandler).getValue()).readSentence(text);
                return;
        }
    }
}
