/*
 * Stores a provider's name and site and saves them as two strings, name first.
 */
package com.dradenia.locus.maps.services.entities

import com.dradenia.locus.maps.services.AServiceObject
import app.maps.AbstractServiceProvider
import app.util8.ObjectReader
import app.util8.ObjectWriter

class ServiceProvider : AServiceObject<AbstractServiceProvider>() {

    /**
     * Both fields are null until readObject or other code sets them.
     */
    var providerName: String? = null
    var providerSite: String? = null

    override fun getVersion(): Int =
        1

    /**
     * Reads in the same order that writeObject writes, name and then site.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        providerName = reader.readString()
        providerSite = reader.readString()
    }

    override fun writeObject(writer: ObjectWriter) {
        writer.writeString(providerName)
        writer.writeString(providerSite)
    }
}
