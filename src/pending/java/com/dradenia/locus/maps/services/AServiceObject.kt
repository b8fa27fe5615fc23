/*
 * Base for serializable objects bound to a service provider. The no-argument constructor leaves
 * provider unset, and reading it before assignment throws UninitializedPropertyAccessException.
 */
package com.dradenia.locus.maps.services

import app.maps.AbstractServiceProvider
import app.serialization.SerializableObject
import wms.WmsProvider

/**
 * Abstract object holding a specified [AbstractServiceProvider].
 *
 */
abstract class AServiceObject<T : AbstractServiceProvider> : SerializableObject {

    lateinit var provider: T

    constructor(provider: T) : super() {
        this.provider = provider
    }

    constructor() : super()
}
