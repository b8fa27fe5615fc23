package app.kml2;

import app.wire.ColorPickerHost;
import usb.serial.UsbSerialReader;

/**
 * Shared base type for KmlStyle and KmlStyleMap.
 */
public abstract class KmlStyleSelector extends UsbSerialReader {
    public KmlStyleSelector(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
