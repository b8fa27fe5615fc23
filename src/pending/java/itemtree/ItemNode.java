package itemtree;

import app.wire.ColorPickerHost;
import usb.serial.UsbSerialReader;

/**
 * Base tree node; each subclass reports how many leaf items it holds.
 */
public abstract class ItemNode extends UsbSerialReader {

    public abstract int countItems();

    public ItemNode(ColorPickerHost host) {
        super(host);
    }
}
