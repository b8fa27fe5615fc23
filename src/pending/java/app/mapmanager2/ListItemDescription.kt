package app.mapmanager2

import app.listitem.ListItemParams

/**
 * The second line of a list row ([ListItemParams.subtitle]), as the map manager lists call it:
 * they sort rows by it and append the type titles of grouped providers to it.
 */
var ListItemParams.description: CharSequence?
    get() = subtitle as? CharSequence
    set(value) {
        subtitle = value
    }

/** Sets the second line of the row and returns the row. */
fun ListItemParams.withDescription(text: CharSequence?): ListItemParams {
    subtitle = text
    return this
}
