package app.validation

import utils.isUrl

/**
 * Checks of the values typed into forms.
 */
object InputValidator {

    /** Whether [host] is a host name or address that a connection can be made to. */
    @JvmStatic
    fun isValidHost(host: String): Boolean = host.isUrl()
}
