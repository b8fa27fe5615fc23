package bluetooth.gatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GattUuidsTest {

    /**
     * A sensor's characteristic id is normalised to the full lowercase GATT UUID: a 4-digit form
     * (with or without "0x", any case, padded spaces) and an 8-digit form get the Bluetooth base,
     * a full UUID is lowercased, and anything else gives null.
     */
    @Test
    public void shortAndLongIdsExpandToFullGattUuid() {
        assertEquals("00002a37-0000-1000-8000-00805f9b34fb", GattUuids.normalizeUuid("2A37"));
        assertEquals("00002a37-0000-1000-8000-00805f9b34fb", GattUuids.normalizeUuid(" 0x2a37 "));
        assertEquals("1234abcd-0000-1000-8000-00805f9b34fb", GattUuids.normalizeUuid("1234ABCD"));
        assertEquals("6e400003-b5a3-f393-e0a9-e50e24dcca9e",
                GattUuids.normalizeUuid("6E400003-B5A3-F393-E0A9-E50E24DCCA9E"));
        assertNull(GattUuids.normalizeUuid("2a3"));
        assertNull(GattUuids.normalizeUuid("heart-rate"));
    }
}
