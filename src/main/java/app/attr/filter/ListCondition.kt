package app.attr.filter

/**
 * How the values picked from a list attribute are compared in a filter condition.
 */
enum class ListCondition {
    /** The attribute holds exactly the picked value. */
    EQUAL_TO,
}
