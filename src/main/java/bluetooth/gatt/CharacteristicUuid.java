package bluetooth.gatt;

import java.util.UUID;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * List of known GATT characteristics. Assigned numbers of the Bluetooth SIG use the Bluetooth
 * base UUID; the rest are the vendors' own.
 * Characteristics of vendor protocols whose UUIDs are not known here are not listed yet.
 */
public enum CharacteristicUuid {

    DEVICE_NAME("00002a00-0000-1000-8000-00805f9b34fb"),

    BATTERY_LEVEL("00002a19-0000-1000-8000-00805f9b34fb"),

    HEART_RATE_MEASUREMENT("00002a37-0000-1000-8000-00805f9b34fb"),

    RSC_MEASUREMENT("00002a53-0000-1000-8000-00805f9b34fb"),

    CSC_MEASUREMENT("00002a5b-0000-1000-8000-00805f9b34fb"),

    PWR_MEASUREMENT("00002a63-0000-1000-8000-00805f9b34fb"),

    /**
     * Notified data (TX) of the Nordic UART service.
     */
    GENERIC_DATA("6e400003-b5a3-f393-e0a9-e50e24dcca9e"),

    /**
     * Radar threats of the Garmin Varia rear radar.
     */
    GARMIN_VARIA("6a4e3203-667b-11e3-949a-0800200c9a66");

    public static final EnumEntries<CharacteristicUuid> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final UUID uuid;

    CharacteristicUuid(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }
}
