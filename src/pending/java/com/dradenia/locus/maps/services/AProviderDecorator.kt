package com.dradenia.locus.maps.services

import app.maps.AbstractServiceProvider
import serialization.SerializableObject
import wms.WmsProvider

/**
 * Abstract decorator for object with specified [AbstractServiceProvider] .
 *
 */
abstract class AProviderDecorator<T : AbstractServiceProvider>(
    provider: WmsProvider
) : SerializableObject() {

    /**
     * The WmsProvider argument is exposed only as the AbstractServiceProvider base type.
     */
    val provider: AbstractServiceProvider = provider
}
