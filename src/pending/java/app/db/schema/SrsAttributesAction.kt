package app.db.schema

import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import app.serial.ModelHelper
import java.io.Serializable

// Variant 0 writes SRS attributes into a document; any other variant updates a saveable holder
class SrsAttributesAction : () -> Unit {

    val variant: Int
    val target: Any?
    val text: String?
    val primary: Any?
    val secondary: Any?
    val extra: Serializable?
    val tertiary: Any?

    constructor(
        document: ModelHelper,
        wkt: String?,
        proj4: String?,
        srsId: Int?,
        srid: Int?,
        authId: String?
    ) {
        // The fields are shared between the variants. For example, extra holds srid here but holds
        // the extras array in variant 1.
        variant = 0
        target = document
        text = wkt
        primary = proj4
        secondary = srsId
        extra = srid
        tertiary = authId
    }

    constructor(
        callback: SaveableHolder<Any?>,
        result: Saver<Any?, Any>,
        error: SaveableStateRegistry?,
        message: String?,
        requestId: Any?,
        extras: Array<Any?>
    ) {
        variant = 1
        target = callback
        primary = result
        tertiary = error
        text = message
        secondary = requestId
        extra = extras as Serializable
    }

    override fun invoke() {
        when (variant) {
            0 -> {
                val document = target as ModelHelper
                ModelHelper.writeTextElement(document, "wkt", text ?: "")
                ModelHelper.writeTextElement(document, "proj4", primary as String? ?: "")
                // A null srsId is written as an empty element, not as the text "null".
                ModelHelper.writeTextElement(document, "srsid", (secondary as Int? ?: "").toString())
                ModelHelper.writeTextElement(document, "srid", (extra as Int? ?: "").toString())
                ModelHelper.writeTextElement(document, "authid", tertiary as String?)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as SaveableHolder<Any?>
                @Suppress("UNCHECKED_CAST")
                val result = primary as Saver<Any?, Any>
                val error = tertiary as SaveableStateRegistry?
                @Suppress("UNCHECKED_CAST")
                val extras = extra as Array<Any?>
                var hasChanged = false

                // The registry is compared by identity and the key by equality. Only these two
                // changes force a re-registration.
                if (callback.registry !== error) {
                    callback.registry = error
                    hasChanged = true
                }
                if (callback.key != text) {
                    callback.key = text
                    hasChanged = true
                }

                // The saver, value and inputs are replaced on every call without setting
                // hasChanged.
                callback.saver = result
                callback.value = secondary
                callback.inputs = extras

                val disposable = callback.entry
                // Nothing is re-registered while no entry exists. Otherwise the old entry is
                // unregistered first so the holder never has two registrations.
                if (disposable != null && hasChanged) {
                    disposable.unregister()
                    callback.entry = null
                    callback.register()
                }
            }
        }
    }
}
