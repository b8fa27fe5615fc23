package app.enumeration

/**
 * State of the search in the enumerations list: either a [Search] for a query or [NoSearch].
 */
sealed class SearchState

/** No search is active, so every item is listed. */
object NoSearch : SearchState()
