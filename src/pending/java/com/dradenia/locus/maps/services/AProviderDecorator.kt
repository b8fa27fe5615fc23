package com.dradenia.locus.maps.services

import app.maps.AbstractServiceProvider
import app.serialization.SerializableObject
import wms.WmsProvider

/**
 * Abstract decorator for object with specified [AbstractServiceProvider] .
 *
 */
abstract class AProviderDecorator<T : AbstractServiceProvider>(
    provider: T
) : SerializableObject() {

    val provider: T = provider
}
