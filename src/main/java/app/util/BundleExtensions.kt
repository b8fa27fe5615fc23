package app.util

import android.os.Bundle
import serialization.SerializableObject

/**
 * Puts [value] under [key] as its serialized bytes (read back with SerializableObject.read).
 */
fun Bundle.putParcelableBundle(key: String, value: SerializableObject) {
    putByteArray(key, value.getAsBytes())
}
