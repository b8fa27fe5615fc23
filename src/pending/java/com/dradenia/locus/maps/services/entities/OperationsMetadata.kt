/*
 * Keeps the list of operations a service declares. parse fills it from the XML children of
 * OperationsMetadata, and findOperation looks an operation up by its method name. findOperation
 * returns null until parse or other code has added operations.
 */
package com.dradenia.locus.maps.services.entities

import com.dradenia.locus.maps.services.AServiceObject
import app.maps.AbstractServiceProvider
import app.util8.ObjectReader
import app.util8.ObjectWriter
import weblinks.OperationName as OperationMethod
import app.sensor.listener.XmlStreamReader
import app.dispatch.SwitchLambda

class OperationsMetadata(provider: AbstractServiceProvider) : AServiceObject<AbstractServiceProvider>() {

    val operations = ArrayList<Operation>()

    init {
        this.provider = provider
    }

    /**
     * Scans in list order and returns the first match. If two operations share a method, the
     * earlier one wins. It returns null when none match or the list is empty.
     */
    fun findOperation(text: OperationMethod): Operation? {
        return operations.firstOrNull { it.method == text }
    }

    /** Reads the children of the OperationsMetadata element; SwitchLambda kind 12 adds the operations. */
    fun parse(reader: XmlStreamReader) {
        // One handler is built per call and shared by every child visited below.
        val onChild = SwitchLambda(this, kind = 12)
        reader.forEachChildNamed("OperationsMetadata") { r, tag -> onChild.invoke(r, tag) }
    }

    override fun getVersion(): Int =
        0

    override fun readObject(version: Int, reader: ObjectReader) {}

    override fun writeObject(writer: ObjectWriter) {
        // TODO: not implemented
    }
}
