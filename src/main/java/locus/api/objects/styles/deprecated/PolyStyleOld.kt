package locus.api.objects.styles.deprecated

import serialization.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Class represents poly style object.
 *
 * @constructor Creates a new poly style with default values.
 */
class PolyStyleOld : SerializableObject() {

    /**
     * Color for fill style.
     */
    var fillColor: Int = -1

    /**
     * Style of fill.
     */
    var isFilled: Boolean = true

    override fun getVersion(): Int {
        return 0
    }

    /**
     * Reads color, then the fill flag. The trailing boolean is consumed only to keep the stream
     * aligned.
     */
    override fun readObject(version: Int, input: ObjectReader) {
        fillColor = input.readInt()  // color
        isFilled = input.readBoolean() // filled
        // value that is read but not used
        input.readBoolean()
    }

    /**
     * Nothing is written for this object.
     */
    override fun writeObject(output: ObjectWriter) {
        // do nothing!!!
    }
}
