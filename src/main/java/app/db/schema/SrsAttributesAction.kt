/*
 * Writes a coordinate reference system's attributes into a ModelHelper document as five text
 * elements: wkt, proj4, srsid, srid and authid, in that order. The constructor stores its
 * arguments in general-purpose fields, and invoke() reads them back by casting each field to its
 * original type.
 */
package app.db.schema

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import app.serial.ModelHelper
import java.io.Serializable

// Variant 0 writes SRS attributes into a document
class SrsAttributesAction : () -> Unit {

    /**
     * Selects the branch that invoke() runs; the only constructor sets it to 0, so any other value
     * does nothing.
     */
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
        // The fields are shared between the variants.
        variant = 0
        target = document
        text = wkt
        primary = proj4
        secondary = srsId
        extra = srid
        tertiary = authId
    }

    override fun invoke() {
        when (variant) {
            0 -> {
                val document = target as ModelHelper
                ModelHelper.writeTextElement(document, "wkt", text ?: "")
                ModelHelper.writeTextElement(document, "proj4", primary as String? ?: "")
                // A null id becomes "" through the Elvis operator and stays "" after toString(),
                // so 4326 is written as "4326" and null as an empty element.
                ModelHelper.writeTextElement(document, "srsid", (secondary as Int? ?: "").toString())
                ModelHelper.writeTextElement(document, "srid", (extra as Int? ?: "").toString())
                // Unlike the other four values, authId has no "" fallback, so a null value is
                // passed to writeTextElement unchanged.
                ModelHelper.writeTextElement(document, "authid", tertiary as String?)
            }
            else -> {
            }
        }
    }
}
