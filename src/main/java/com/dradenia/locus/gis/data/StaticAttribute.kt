/*
 * Streams a static attribute through the base class core writers and readers, writing every core
 * block and reading later blocks only for stored versions that include them.
 */
package com.dradenia.locus.gis.data

import org.simpleframework.xml.Root
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Static attribute.
 *
 */
@Root(strict = false)
class StaticAttribute : Attribute() {

    override fun writeObject(writer: ObjectWriter) {
        // object version 1
        writeCoreV1(writer)

        // object version 2
        writeCoreV2(writer)

        // object version 3
        writeCoreV3(writer)
    }

    /**
     * A stored version of 0 reads only the first block, 1 adds the second, and 2 reads all three.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        // object version 1
        readCoreV1(version, reader)

        // object version 2
        if (version >= 1) {
            readCoreV2(reader)
        }

        // object version 3
        if (version >= 2) {
            readCoreV3(reader)
        }
    }

    override fun getVersion(): Int = 2

    override fun toString(): String {
        return "${super.toString()})"
    }
}
