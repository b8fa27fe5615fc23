package app.attribute

/**
 * Type of a value that may be left unspecified. The GNSS status flows pass a type on only while
 * it is still [NOT_SPECIFIED].
 */
enum class SpecifiedType {
    NOT_SPECIFIED
}
