package app.bundle

import android.os.Bundle
import app.util.putParcelableBundle
import serialization.SerializableObject

/** Values of argument bundles, under the name FileBrowserFragment calls. */
object BundleUtils {

    /** Puts [value] into [bundle] under [key] as its serialized bytes ([putParcelableBundle]). */
    @JvmStatic
    fun putObject(bundle: Bundle, key: String, value: SerializableObject) {
        bundle.putParcelableBundle(key, value)
    }
}
