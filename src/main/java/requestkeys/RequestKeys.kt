package requestkeys

import badge.util.KeyUtils

/** Keys of fragment result requests. */
object RequestKeys {

    /** A fresh key for one fragment result request. */
    @JvmStatic
    fun newKey(): String = KeyUtils.createRequestKey()
}
