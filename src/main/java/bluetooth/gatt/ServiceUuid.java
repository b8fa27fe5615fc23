package bluetooth.gatt;

import java.util.UUID;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * List of known GATT services. Assigned numbers of the Bluetooth SIG use the Bluetooth base UUID;
 * the rest are the vendors' own.
 * Services of vendor protocols whose UUIDs are not known here are not listed yet.
 */
public enum ServiceUuid {

    RUNNING_SPEED_CADENCE("00001814-0000-1000-8000-00805f9b34fb"),

    CYCLING_SPEED_CADENCE("00001816-0000-1000-8000-00805f9b34fb"),

    CYCLING_POWER("00001818-0000-1000-8000-00805f9b34fb"),

    NORDIC_UART("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),

    GARMIN_VARIA("6a4e3200-667b-11e3-949a-0800200c9a66");

    public static final EnumEntries<ServiceUuid> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final UUID uuid;

    ServiceUuid(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }
}
