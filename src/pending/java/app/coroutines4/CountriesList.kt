/*
 * Map download state that carries the prepared list rows for display.
 */
package app.coroutines4

import app.listitem.ListItemParams

data class CountriesList(
    val items: List<ListItemParams>
) : MapDownloadState()
