package app.callback

import search2.ServiceTag

/**
 * Event triggered when user selects tag.
 */
internal data class OnTagSelected(
    val tag: ServiceTag
)
