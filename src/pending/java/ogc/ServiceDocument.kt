package ogc

import app.maps.AbstractServiceProvider

/**
 * Reports a part of a service capabilities document that is missing, as
 * AbstractServiceProvider.warnIncorrectlyLoaded does (a log warning and a toast).
 */
object ServiceDocument {

    @JvmStatic
    fun logMissing(tag: String, reason: String) {
        AbstractServiceProvider.warnIncorrectlyLoaded(tag, reason)
    }
}
