package badge.util

/** Keys of fragment result requests. */
object KeyUtils {

    /** A fresh random key for one fragment result request, so each answer reaches its own listener. */
    @JvmStatic
    fun createRequestKey(): String = CommonUtils.randomUuid()
}
