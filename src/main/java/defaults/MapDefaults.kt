package defaults

/**
 * Values that an online map definition keeps when its XML leaves a field out.
 */
object MapDefaults {

    /** No country restriction. */
    @JvmField
    val NO_COUNTRIES: Array<String> = arrayOf()

    /** No usage category. */
    @JvmField
    val NO_USAGES: IntArray = IntArray(0)

    /** Text of a field that was not set. */
    const val DEFAULT_TEXT: String = ""
}
