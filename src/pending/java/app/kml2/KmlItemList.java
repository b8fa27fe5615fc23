/*
 * A KML read object holding a raw, untyped ArrayList of items, which stays null until assigned.
 */
package app.kml2;

import app.wire.ColorPickerHost;
import java.util.ArrayList;
import usb.serial.UsbSerialReader;


public final class KmlItemList extends KmlReadObject {
    public ArrayList items;

    public KmlItemList(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
