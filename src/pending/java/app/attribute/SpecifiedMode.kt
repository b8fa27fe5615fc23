package app.attribute

/**
 * Mode of a value that may be left unspecified. The GNSS status flows pass a mode on only while
 * it is still [NOT_SPECIFIED].
 */
enum class SpecifiedMode {
    NOT_SPECIFIED
}
