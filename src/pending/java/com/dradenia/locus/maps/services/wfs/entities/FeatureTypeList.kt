/*
 * Collects the FeatureType entries of a feature service, tied to the provider given at
 * construction.
 */
package com.dradenia.locus.maps.services.wfs.entities

import com.dradenia.locus.maps.services.AServiceObject
import app.maps.AbstractServiceProvider
import app.util8.ObjectReader
import app.util8.ObjectWriter

class FeatureTypeList(provider: AbstractServiceProvider) : AServiceObject<AbstractServiceProvider>() {
    /**
     * Starts empty; entries keep the order in which they are added.
     */
    val featureTypes = ArrayList<FeatureType>()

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
