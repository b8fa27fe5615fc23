package com.dradenia.locus.maps.services.entities

import com.dradenia.locus.maps.services.AServiceObject
import app.maps.AbstractServiceProvider
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.sensor.listener.XmlStreamReader

class ServiceIdentification(provider: AbstractServiceProvider) : AServiceObject<AbstractServiceProvider>() {

    init {
        this.provider = provider
    }

    var title = ""
    var serviceType = ""
    var abstractText = ""
    var keywords = ""
    var fees = ""
    var serviceTypeVersion = ""

    fun register(reader: XmlStreamReader) {
        reader.forEachChildNamed("ServiceIdentification") {
            // A missing child tag becomes an empty string, never null, so a service without a
            // title fails isValid.
            title = firstChild(ServiceTags.TITLE)?.text ?: ""
            abstractText = firstChild(ServiceTags.ABSTRACT)?.text ?: ""
            serviceType = firstChild(ServiceTags.SERVICE_TYPE)?.text ?: ""
            serviceTypeVersion = firstChild(ServiceTags.SERVICE_TYPE_VERSION)?.text ?: ""
            keywords = firstChild(ServiceTags.KEYWORDS)?.text ?: ""
            fees = firstChild(ServiceTags.FEES)?.text ?: ""
        }
    }

    override fun getVersion(): Int =
        1

    fun isValid(): Boolean {
        // isBlank also rejects a title made only of whitespace.
        if (title.isBlank()) {
            provider.warnIncorrectlyLoaded("ServiceIdentification", "invalid title")
            return false
        }
        return true
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        title = reader.readString()
        abstractText = reader.readString()
        keywords = reader.readString()
        // Data written as version 0 holds only the first three strings; the other fields keep
        // their current values.
        if (version >= 1) {
            serviceType = reader.readString()
            serviceTypeVersion = reader.readString()
            fees = reader.readString()
        }
    }

    /**
     * Always writes the version 1 layout; the order must stay the same as in readObject.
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
