package app.storage

import android.os.Bundle
import app.util.putParcelableBundle
import serialization.SerializableObject

/** Puts [value] under [key] as its serialized bytes ([putParcelableBundle]). */
fun Bundle.parcelable(key: String, value: SerializableObject) = putParcelableBundle(key, value)
