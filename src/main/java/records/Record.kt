package records

/**
 * An entry of a record list. Records that come with the app ([builtIn]) can't be deleted, and
 * their list rows get a menu only while multi-select is active.
 */
interface Record {

    /** Whether the record comes with the app rather than being made by the user. */
    val builtIn: Boolean
}
