package app.errors

/** What a `when` over an enum's ordinal does when no branch matches the ordinal. */
object WhenErrors {
    @JvmStatic
    fun noBranch() {
        throw NoWhenBranchMatchedException()
    }
}
