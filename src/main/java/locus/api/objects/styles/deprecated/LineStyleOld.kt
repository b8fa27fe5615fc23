package locus.api.objects.styles.deprecated

import serialization.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import styles.DistanceUnit
import styles.JoinType
import styles.LineType

/**
 * Object to define line style.
 *
 * @constructor Creates a new line style with default values.
 */
class LineStyleOld : SerializableObject() {

    var hasExtra: Boolean = false

    /**
     * Color of this line style.
     */
    var color = -1

    /**
     * Width of line.
     */
    var width = 1.0f

    /**
     * Type of line
     */
    var lineType = LineType.SIMPLE

    /**
     * Type of unit that is used for width.
     */
    var widthUnit = DistanceUnit.PIXELS

    /**
     * Type of join for all "points" in line.
     */
    var joinType = JoinType.NORMAL

    var extraIndex = -1

    override fun getVersion(): Int {
        return 2
    }

    /**
     * Fields are read strictly in stored order. The unused int, two floats and boolean must still
     * be consumed, or the enum indices after them would be read from the wrong bytes.
     */
    override fun readObject(version: Int, input: ObjectReader) {
        color = input.readInt()
        width = input.readFloat()
        // values that are read but not used
        input.readInt()
        input.readFloat()
        input.readFloat()
        input.readBoolean()

        val lineTypeIndex: Int = input.readInt()
        // An index past the last entry leaves the default in place instead of failing the read.
        if (lineTypeIndex < LineType.entries.size) {
            lineType = LineType.entries.toTypedArray()[lineTypeIndex]
        }

        val wIndex: Int = input.readInt()
        if (wIndex < DistanceUnit.entries.size) {
            widthUnit = DistanceUnit.entries.toTypedArray()[wIndex]
        }

        val joinIndex: Int = input.readInt()
        if (joinIndex < JoinType.entries.size) {
            joinType = JoinType.entries.toTypedArray()[joinIndex]
        }

        // Version 0 data ends after the join type, so hasExtra and extraIndex keep their defaults
        // of false and -1.
        if (version >= 1) {
            hasExtra = input.readBoolean()
            extraIndex = input.readInt()
        }
    }

    /**
     * Writes nothing, so this type only restores data through readObject.
     */
    override fun writeObject(output: ObjectWriter) {
        // do nothing;
    }
}
