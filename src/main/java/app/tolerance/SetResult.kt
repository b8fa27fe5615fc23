/*
 * UI event that carries a location; the tolerance fragment closes with that location when it
 * receives this event.
 */
package app.tolerance

import app.ui4.UiState
import locus.api.objects.extra.Location

data class SetResult(val location: Location) : UiState
