package app.attribute

/**
 * How an attribute is shown in the edit box; stored by constant name.
 */
enum class AttributeStatus {
    EDITABLE,
    READ_ONLY,
    HIDDEN
}
