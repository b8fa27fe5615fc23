/*
 * Pairs a ViewState with a Long version number in one data class value.
 */
package app.store3

data class StateHolder(
    val state: ViewState,
    val version: Long
)
