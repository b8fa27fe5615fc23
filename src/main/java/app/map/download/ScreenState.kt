/*
 * Holds one screen state: a calculating flag, an optional error and a version.
 */
package app.map.download

data class ScreenState(
    val isCalculating: Boolean,
    val error: CharSequence?,
    val version: Long)
