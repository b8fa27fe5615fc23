/*
 * Known GATT descriptors, each holding a fixed UUID that is parsed once when the enum class
 * initialises.
 */
package bluetooth.gatt;

import java.util.Objects;
import java.util.UUID;

/**
 * List of known descriptors.
 *
 */
public enum DescriptorId {

    CLIENT_CHARACTERISTIC_CONFIG(Objects.requireNonNull(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")));

    public final UUID uuid;

    DescriptorId(UUID uuid) {
        this.uuid = uuid;
    }
}
