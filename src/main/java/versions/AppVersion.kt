package versions

/**
 * Edition of the app. No full-version licence state is kept in this build, so it never reports
 * the full version: features gated by [isFull] stay off.
 */
object AppVersion {

    /** Whether this is the full version (never, see above). */
    @JvmStatic
    fun isFull(): Boolean = false
}
