package app.sensors3;

import com.dradenia.gis.t4gis.R;

import app.ui7.ResourceImage;

/**
 * Represents type of sensor.
 *
 * @property nameRes  string resource ID for full sensor type name
 * @property shortNameRes string resource ID for short sensor type name
 * @property icon     associated icon resource
 * @property pairable indicates if this sensor type can be paired
 */
public enum SensorType {
    /**
     * ANT and USB reuse the full name resource as their short name. NETWORK is the only type that
     * cannot be paired.
     */
    ANT(R.string.sen_type_ant, R.string.sen_type_ant, new ResourceImage(R.drawable.ic_ant_manager, null, 6), true),
    /**
     * Both Bluetooth types share the same icon resource, so only their name resources tell them
     * apart.
     */
    BLUETOOTH_3(R.string.sen_type_bt3, R.string.sen_type_bt3_short, new ResourceImage(R.drawable.ic_bluetooth_manager, null, 6), true),
    BLUETOOTH_4(R.string.sen_type_bt4, R.string.sen_type_bt4_short, new ResourceImage(R.drawable.ic_bluetooth_manager, null, 6), true),
    NETWORK(R.string.sen_type_network, R.string.sen_type_network_short, new ResourceImage(R.drawable.ic_web, null, 6), false),
    USB(R.string.sen_type_usb, R.string.sen_type_usb, new ResourceImage(R.drawable.ic_usb, null, 6), true);

    public final int nameRes;

    public final int shortNameRes;

    public final ResourceImage icon;

    public final boolean pairable;

    SensorType(int nameRes, int shortNameRes, ResourceImage icon, boolean pairable) {
        this.nameRes = nameRes;
        this.shortNameRes = shortNameRes;
        this.icon = icon;
        this.pairable = pairable;
    }
}
