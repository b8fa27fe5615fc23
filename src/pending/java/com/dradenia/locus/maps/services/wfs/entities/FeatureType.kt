/*
 * Describes one feature type by name, title and an optional BoundingBox. All three are null until
 * set, and the type reports stored version 0.
 */
package com.dradenia.locus.maps.services.wfs.entities

import com.dradenia.locus.maps.services.AServiceObject
import com.dradenia.locus.maps.services.entities.BoundingBox
import app.maps.AbstractServiceProvider
import app.util8.ObjectReader
import app.util8.ObjectWriter

class FeatureType : AServiceObject<AbstractServiceProvider>() {
    var name: String? = null
    var title: String? = null
    /**
     * Nullable, because a feature type may have no box assigned.
     */
    var boundingBox: BoundingBox? = null
    override fun getVersion(): Int =
        0

    override fun readObject(version: Int, reader: ObjectReader) {}

    override fun writeObject(writer: ObjectWriter) {
        // TODO: not implemented
    }
}
