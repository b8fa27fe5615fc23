package itemtree;

import app.wire.ColorPickerHost;
import usb.serial.UsbSerialReader;

/**
 * Base tree node; each subclass reports how many leaf items it holds.
 */
public abstract class ItemNode extends UsbSerialReader {

    public abstract int countItems();

    /**
     * Tree nodes are read from the KML elements and never receive serial data; the base shared
     * with the USB readers declares this callback for them.
     */
    @Override
    public void onData(byte[] data) {
    }

    public ItemNode(ColorPickerHost host) {
        super(host);
    }
}
