/*
 * Holds a rectangle as two corner Locations, top right and bottom left, bound to the provider
 * given at construction. isValid checks both corners before the box is used.
 */
package com.dradenia.locus.maps.services.entities

import com.dradenia.locus.maps.services.AServiceObject
import locus.api.objects.extra.Location
import app.maps.AbstractServiceProvider
import app.util8.ObjectReader
import app.util8.ObjectWriter

class BoundingBox(provider: AbstractServiceProvider) : AServiceObject<AbstractServiceProvider>() {

    // top right corner
    val topRight = Location()

    // bottom left corner
    val bottomLeft = Location()

    /**
     * Checks the top right corner first and returns at the first bad corner, so when both are
     * invalid only the TR warning is logged.
     */
    fun isValid(): Boolean {
        topRight.let {
            if (!it.isValid()) {
                AbstractServiceProvider.warnIncorrectlyLoaded("BoundingBox", "incorrect TR coordinate: $it")
                return false
            }
        }
        bottomLeft.let {
            if (!it.isValid()) {
                AbstractServiceProvider.warnIncorrectlyLoaded("BoundingBox", "incorrect BL coordinate: $it")
                return false
            }
        }
        return true
    }

    /**
     * Stores the constructor argument in the provider property inherited from AServiceObject.
     */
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
