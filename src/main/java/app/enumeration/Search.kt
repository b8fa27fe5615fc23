/*
 * Search state that holds the text typed into the search field.
 */
package app.enumeration

data class Search(
    val query: String,
) : SearchState()
