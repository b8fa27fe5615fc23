package app.kml2;

import app.wire.ColorPickerHost;
import usb.serial.UsbSerialReader;

/**
 * KML element with no fields beyond its base class.
 */
public final class KmlElement extends UsbSerialReader {
    public KmlElement(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
