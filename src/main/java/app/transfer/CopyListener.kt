package app.transfer

import app.support3.AppUtils

/**
 * Listener of a [app.limits.StreamCopier] copy that only keeps the number of bytes copied so far and
 * never stops the copy.
 *
 * @param kind which copy it watches (1: a file downloaded from a remote storage)
 */
class CopyListener(@JvmField val kind: Int) : AppUtils() {

    /** Bytes copied so far. */
    @JvmField
    var copied: Long = 0L

    override fun updateTimestamp(mode: Int, value: Long) {
        copied = value
    }
}
