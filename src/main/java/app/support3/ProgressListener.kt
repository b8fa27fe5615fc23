package app.support3

/**
 * Listener of a stream copy ([app.limits.StreamCopier]).
 */
abstract class AppUtils {

    /**
     * Called after every written chunk.
     *
     * @param mode number of bytes in this chunk
     * @param value bytes copied so far
     */
    abstract fun updateTimestamp(mode: Int, value: Long)

    /**
     * Checked after every chunk; `true` stops the copy.
     */
    open fun canRetry(): Boolean { return false }

    /**
     * Called once the copy ends.
     *
     * @param visible `true` if the copy was stopped by [canRetry] before the end of the input
     */
    open fun onVisibilityChanged(visible: Boolean) {}
}
