package app.log

/**
 * Result of an operation: its code (10600 when it passed) and, for a problem, what is shown to the
 * user about it.
 *
 * @property code result code
 * @property callerTag tag of the code that created the result
 */
class ResultInfo @JvmOverloads constructor(
    @JvmField val code: Int,
    @JvmField var callerTag: String? = null
) {

    /**
     * Form with the defaults given as a mask second: bit 2 leaves [callerTag] at null and bit 4
     * leaves out [setup], whatever is passed for them. Otherwise [setup] fills in the details
     * (title, message, ...) on the new result, as in the form below.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(code: Int, defaults: Int, setup: Any?, callerTag: String?) :
            this(code, if (defaults and 2 != 0) null else callerTag) {
        if (defaults and 4 == 0) {
            (setup as ((ResultInfo) -> Any?)?)?.invoke(this)
        }
    }

    /**
     * Form that fills in the details (title, message, cause, ...) through [setup], which is called
     * on the new result.
     */
    constructor(code: Int, setup: (ResultInfo) -> Any?, callerTag: String?) : this(code, callerTag) {
        setup(this)
    }

    /**
     * Form with the title shown to the user (the license check builds its trial-expired result so).
     */
    constructor(code: Int, title: CharSequence?) : this(code) {
        this.title = title
    }

    /**
     * Title of the message shown to the user.
     */
    @JvmField
    var title: CharSequence? = ""

    /**
     * Text of the message shown to the user.
     */
    @JvmField
    var message: CharSequence? = ""

    /**
     * Cause of the problem, if any.
     */
    @JvmField
    var throwable: Throwable? = null

    /**
     * Image shown with the message (drawable resource), 0 for none.
     */
    @JvmField
    var icon: Int = 0

    /**
     * Severity of the result; a problem is an error unless set otherwise.
     */
    @JvmField
    var level: LogLevel = LogLevel.ERROR

    /**
     * How the message is presented.
     */
    @JvmField
    var style: MessageStyle? = null

    /**
     * Label of the button that runs [action].
     */
    @JvmField
    var actionLabel: CharSequence? = null

    /**
     * Action offered to the user with the message.
     */
    @JvmField
    var action: Any? = null

    /**
     * Further text about the problem, shown below [message].
     */
    @JvmField
    var details: CharSequence? = ""

    /**
     * Extra text shown with the message (the text of its button in a loading panel), null for none.
     */
    @JvmField
    var extra: String? = null

    /**
     * Handler of the button that goes with the message ([extra] labels it in a loading panel, an
     * icon in a snack bar); it receives the clicked view. Null for no button.
     */
    @JvmField
    var initializer: ((Any?) -> Any?)? = null

    /**
     * Drawable resource of the action icon of a snack bar showing this result, 0 for no action.
     */
    @JvmField
    var retryCount: Int = 0

    // --- gisc: data the operation hands back with the result (LayerFeatureWriter) ---
    /**
     * Data the operation hands back with this result, null when it has none.
     */
    @JvmField
    var data: Any? = null

    /**
     * True if the operation passed.
     */
    val isSuccess: Boolean
        get() = code == CODE_SUCCESS

    /**
     * True if the operation did not pass (route2's DispatchLambda shows such a result as a problem).
     */
    val isFailure: Boolean
        get() = !isSuccess

    companion object {

        private const val CODE_SUCCESS = 10600

        /**
         * Result of an operation that passed.
         */
        @JvmStatic
        fun success(): ResultInfo = ResultInfo(CODE_SUCCESS)

        /**
         * Result of an operation that passed, with a message for the user.
         */
        @JvmStatic
        fun success(message: CharSequence?): ResultInfo = ResultInfo(CODE_SUCCESS).apply {
            this.message = message
        }

        // --- maps: success with a title (LicenseManager's trial state) ---
        /**
         * Result of an operation that passed, with a title and a message for the user.
         */
        @JvmStatic
        fun success(title: CharSequence?, message: CharSequence?): ResultInfo = ResultInfo(CODE_SUCCESS).apply {
            this.title = title
            this.message = message
        }
    }
}
