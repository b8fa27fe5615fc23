/*
 * UI state that asks for the details view of a caster, identified by name.
 */
package app.tasks3

import app.ui4.UiState

data class OpenCasterDetails(val name: String) : UiState
