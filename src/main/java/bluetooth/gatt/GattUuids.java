package bluetooth.gatt;


import kotlin.text.StringsKt;
import android.bluetooth.BluetoothGattCharacteristic;


import messages.MessageBuilder;

import kotlin.text.Regex;

import java.util.Iterator;

import kotlin.enums.EnumEntries;

import kotlin.Result;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tool class for GATT related handlings.
 *
 */
public abstract class GattUuids {

    /**
     * ReusableRegex that checks whether a uuid has the short version of the GATT uuid patterns.
     */
    public static final Regex shortUuidPattern = new Regex("[0-9a-f]{4}");

    /**
     * ReusableRegex that checks whether a uuid has the long version of the GATT uuid patterns.
     */
    public static final Regex longUuidPattern = new Regex("[0-9a-f]{8}");

    /**
     * Find service based on given <code>uuid</code>.
     *
     * @param uuid UUID to check
     * @return found service
     */
    @Nullable
    public static ServiceUuid findByUuid(UUID uuid) {
        // Linear scan of the known services. Returns null when none matches.
        EnumEntries it = ServiceUuid.ENTRIES;
        Iterator it2 = it.iterator();
        while (it2.hasNext()) {
            ServiceUuid next = (ServiceUuid) it2.next();
            if (next.uuid.equals(uuid)) {
                return next;
            }
        }
        return null;
    }

    @NotNull
    public static String describeCharacteristic(@NotNull BluetoothGattCharacteristic characteristic) {
        EnumEntries it = CharacteristicUuid.ENTRIES;
        Iterator it2 = it.iterator();
        CharacteristicUuid characteristicUuid = null;
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            CharacteristicUuid next = (CharacteristicUuid) it2.next();
            if (next.uuid.equals(characteristic.getUuid())) {
                characteristicUuid = next;
                break;
            }
        }
        // With no known entry, the raw UUID string is used.
        if (characteristicUuid != null) {
            String name2 = characteristicUuid.name();
            if (name2 != null) {
                return name2;
            }
        }
        return characteristic.getUuid().toString();
    }

    /**
     * Normalize given <code>uuidStr</code> to GATT specification. With this method you can transform
     * shorter form of the key to standard <code>0000xxxx-0000-1000-8000-00805F9B34FB</code> UUID.
     *
     * @param uuidStr UUID to parse
     * @return normalized UUID or <code>null</code> if UUID can not be parsed
     */
    @Nullable
    public static String normalizeUuid(@NonNls @NotNull String uuidStr) {
        // Trims, lowercases with ROOT so the result does not depend on the device locale, then
        // drops a "0x" prefix. For example " 0x12AB " becomes "12ab".
        String uuidStr2 = StringsKt.trim(uuidStr).toString().toLowerCase(Locale.ROOT);
        String uuidStr3 = StringsKt.removePrefix(uuidStr2, "0x");
        // The 4-digit form is checked first and padded on both sides: "12ab" becomes
        // "000012ab-0000-1000-8000-00805f9b34fb".
        if (shortUuidPattern.matches(uuidStr3)) {
            return MessageBuilder.concat("0000", uuidStr3, "-0000-1000-8000-00805f9b34fb");
        }
        // The 8-digit form gets only the suffix: "1234abcd" becomes
        // "1234abcd-0000-1000-8000-00805f9b34fb".
        if (longUuidPattern.matches(uuidStr3)) {
            return uuidStr3.concat("-0000-1000-8000-00805f9b34fb");
        }
        Object result;
        // Anything else must parse as a full UUID. The returned text is the lowercase canonical
        // form from UUID.toString().
        try {
            result = UUID.fromString(uuidStr3).toString();
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        // A parse failure gives null instead of throwing.
        if (result instanceof Result.Failure) {
            return null;
        }
        return (String) result;
    }
}
