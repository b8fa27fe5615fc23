package common

/**
 * An entry of a choice list shown by its [name] alone.
 */
data class TextItem(val name: String)
