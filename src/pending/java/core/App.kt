package core

import android.os.Bundle
import app.coordinate.ServiceHelpers
import serialization.SerializableObject

/** Application-wide helpers under the name the dispatch lambdas call them by. */
object App {

    /** Stores [value] in [bundle] under [key] as its serialized bytes (read back by the dialog's view model). */
    @JvmStatic
    fun putExtra(bundle: Bundle, key: String, value: SerializableObject) {
        ServiceHelpers.putParcelableBundle(bundle, key, value)
    }
}
