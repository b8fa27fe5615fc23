package app.wire;

import app.ui4.DrawableSide;
import app.ui4.KeyboardMode;

/**
 * Shared state holder passed between the steps of one job. Its fields serve three kinds of job:
 * <ul>
 * <li>an XML/KML read: {@link #name} of the source, {@link #reader} (the XmlStreamReader on it),
 * {@link #value} (base value of the element, e.g. a link href) and {@link #file} (the source
 * File);</li>
 * <li>a server request run in steps: {@link #name} of the method, {@link #callback} to report to,
 * {@link #payload} (the request data) and {@link #flags};</li>
 * <li>the setup of an editable text field: {@link #text}, {@link #hintText}, {@link #lines},
 * the {@link #side} of its clear icon and the keyboard {@link #mode} that shows the icon.</li>
 * </ul>
 */
public final class ColorPickerHost {

    public Object name;
    public Object reader;
    public Object value;
    public Object file;

    public Object callback;
    public Object payload;
    public int flags;

    public String text = "";
    public String hintText = "";
    public int lines = 1;
    public DrawableSide side = DrawableSide.RIGHT;
    public KeyboardMode mode;

    // --- gisc: colour picker dialog (read by common2.DismissHandler when the dialog closes) ---
    /** The dialog's tab pager (a ViewPagerEx); its current tab is remembered on dismiss. */
    public Object pager;
    /** The owner's app.callback2.Listener told of the selection on dismiss; null drops it. */
    public Object listener;
    /** Position of the selected colour entry, handed to the listener. */
    public int selection;

    // --- gnss: USB serial reader set up from an XML sensor definition (usb.serial.UsbSerialReader) ---
    /** Name of the configured sensor (a String), the reader's source name. */
    public Object config;
    /** The sensor's XML tag (an app.sensor.listener.XmlStreamReader); its "id" attribute is the reader's port. */
    public Object tag;

    /**
     * A server request named name, reporting to callback, with its data in payload.
     */
    public ColorPickerHost(String name, Object callback, Object payload) {
        this.name = name;
        this.callback = callback;
        this.payload = payload;
    }

    /**
     * Setup of a text field; flags are kept as given.
     */
    public ColorPickerHost(int flags) {
        this.flags = flags;
    }
}
