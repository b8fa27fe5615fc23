package com.dradenia.locus.gis.data

import attributes.AttributeType
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Commit

/**
 * This attribute represents some computation done on the fly to get data in Locus UI.
 *
 * @param expression  code of calculation
 */
@Root(strict = false)
class ComputationAttribute(
        // calculation itself
        @field:Element(name = XML_TAG_EXPRESSION, required = false)
        var expression: String = "",
        // CRS support, because expressions with coordinates can return result in different CRS
        var crsSupported: Boolean = false,
        var crsCode: Int = 4326
) :  Attribute() {

    /**
     * Basic serialization requires
     */

    override fun getVersion(): Int = 2

    public override fun readObject(version: Int, reader: ObjectReader) {
        // read parent objects
        readCoreV1(version, reader)

        // read expression
        expression = reader.readString()
        // crsCode is in the stream only when crsSupported is true; otherwise it keeps its current
        // value, 4326 by default.
        crsSupported = reader.readBoolean()
        if (crsSupported) {
            crsCode = reader.readInt()
        }
        if (version >= 1) {
            readCoreV2(reader)
        }

        // read status
        if (version >= 2) {
            readCoreV3(reader)
        }
    }

    override fun toString(): String {
        return (super.toString() + " expression=" + expression + ", crsSupported=" + crsSupported + ", crsCode=" +
                crsCode + ")")
    }

    public override fun writeObject(writer: ObjectWriter) {
        // write parent objects
        writeCoreV1(writer)

        // write expression
        writer.writeString(expression)
        // Mirrors readObject. The code is written only when the flag byte is 1.
        writer.writeByte(if (crsSupported) 1 else 0)
        if (crsSupported) {
            writer.writeInt(crsCode)
        }
        writeCoreV2(writer)

        // write status
        writeCoreV3(writer)
    }

    /* XML handlers */
    @Commit
    fun afterXmlDeserialization() {
        // try to load CRS code
        if (listOf(AttributeType.COORDINATE_X, AttributeType.COORDINATE_Y).contains(type)) {
            // split expression on every character that is not a digit or dot
            val allCodes = expression.split("[^0-9.]".toRegex())
                    .mapNotNull {
                        // Empty pieces and pieces with a dot, such as "1.5", are dropped. For
                        // "f(10, 20, 30)" the list is [10, 20, 30].
                        it.toIntOrNull()
                    }
            // take the second to last number as expected code
            val i1 = allCodes.getOrNull(allCodes.size - 2)
            // With fewer than two numbers the index is negative and getOrNull gives null, so
            // crsCode stays unchanged. In the example, 20 is taken.
            if (i1 != null) {
                crsCode = i1
            }
        }

        // check if calculation expression exists for coordinate z
        if (type == AttributeType.COORDINATE_Z && expression.isBlank()) {
            // A blank Z expression gets a default that rounds the GEOMETRY Z value to 2 decimals.
            expression = "round(Z(\"GEOMETRY\"), 2)"
        }
    }

    /* companion object */

    companion object {
        /**
         * XML tag for this attribute
         */
        // calculation expression
        private const val XML_TAG_EXPRESSION = "expression"
    }
}
