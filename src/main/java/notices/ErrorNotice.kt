package notices

/**
 * A problem to tell the user about: its code, the message and error (computed only when the
 * notice is shown) and the tag of the code that reported it. An action, shown with iconRes,
 * lets the user react, e.g. send a report.
 */
class ErrorNotice(
    @JvmField val code: Int,
    @JvmField val details: () -> Pair<String, Throwable?>,
    @JvmField val tag: String
) {

    @JvmField
    var iconRes: Int = 0

    @JvmField
    var action: (() -> Unit)? = null
}
