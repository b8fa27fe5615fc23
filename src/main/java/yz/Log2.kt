package yz

/** Error log in the default category; hands on to [logging.Log2.logError]. */
object Log2 {

    @JvmStatic
    fun e(message: String) = logging.Log2.logError(message)
}
