/*
 * Describes one service operation: the method that names it and the list of parameter links, tied
 * to the provider passed at construction.
 */
package com.dradenia.locus.maps.services.entities

import com.dradenia.locus.maps.services.AServiceObject
import app.maps.AbstractServiceProvider
import app.util8.ObjectReader
import app.util8.ObjectWriter
import weblinks.OperationName as OperationMethod

class Operation(provider: AbstractServiceProvider) : AServiceObject<AbstractServiceProvider>() {

    /**
     * Stays null until set. findOperation compares it by equality with a non-null name, so an
     * operation without a method is never found.
     */
    var method: OperationMethod? = null
    /**
     * Exposed to Java as a plain field, not through a getter.
     */
    @JvmField
    val parameters = ArrayList<weblinks.OperationLink>()

    init {
        this.provider = provider
    }

    override fun getVersion(): Int =
        0

    override fun readObject(version: Int, reader: ObjectReader) {}

    override fun writeObject(writer: ObjectWriter) {
        // TODO: not implemented
    }
}
