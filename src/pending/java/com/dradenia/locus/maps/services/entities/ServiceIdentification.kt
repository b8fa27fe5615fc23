/*
 * Holds the identification strings of a service and fills them from XML through parse. readObject
 * and writeObject persist six of them in a fixed order. isValid accepts the object only when the
 * title is not blank.
 */
package com.dradenia.locus.maps.services.entities

import com.dradenia.locus.maps.services.AServiceObject
import app.maps.AbstractServiceProvider
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.sensor.listener.XmlStreamReader
import app.dispatch.SwitchLambda

class ServiceIdentification(provider: AbstractServiceProvider) : AServiceObject<AbstractServiceProvider>() {

    init {
        this.provider = provider
    }

    /**
     * Exposed to Java as a plain field, not through a getter.
     */
    @JvmField
    var title = ""
    var serviceType = ""
    var abstractText = ""
    var keywords = ""
    var fees = ""
    var serviceTypeVersion = ""

    /** The service's abstract, shown as its description. */
    val description: String get() = abstractText

    /** Values of the AccessConstraints elements, filled while parsing. */
    var accessConstraints: List<String> = emptyList()

    /** Reads the children of the ServiceIdentification element; SwitchLambda kind 13 sets the fields. */
    fun parse(reader: XmlStreamReader) {
        val onChild = SwitchLambda(this, kind = 13)
        reader.forEachChildNamed("ServiceIdentification") { r, tag -> onChild.invoke(r, tag) }
    }

    /**
     * Version 1 is the layout with all six strings. readObject uses the number it is given to
     * decide whether the last three strings are present.
     */
    override fun getVersion(): Int =
        1

    fun isValid(): Boolean {
        // isBlank rejects both "" and whitespace such as "   ", so either one logs a warning and
        // makes the object invalid.
        if (title.isBlank()) {
            AbstractServiceProvider.warnIncorrectlyLoaded("ServiceIdentification", "invalid title")
            return false
        }
        return true
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        title = reader.readString()
        abstractText = reader.readString()
        keywords = reader.readString()
        // For version 0 data only title, abstract and keywords are read. serviceType,
        // serviceTypeVersion and fees keep their current values, which start as "".
        if (version >= 1) {
            serviceType = reader.readString()
            serviceTypeVersion = reader.readString()
            fees = reader.readString()
        }
    }

    /**
     * The order must mirror readObject. Swapping two writes would shift values into the wrong
     * fields on the next read.
     */
    override fun writeObject(writer: ObjectWriter) {
        writer.writeString(title)
        writer.writeString(abstractText)
        writer.writeString(keywords)
        writer.writeString(serviceType)
        writer.writeString(serviceTypeVersion)
        writer.writeString(fees)
    }
}
