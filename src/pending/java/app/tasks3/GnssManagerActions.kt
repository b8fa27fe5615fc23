package app.tasks3

import app.ui4.UiState
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams

// Actions that GnssManagerViewModel.validateCasterParams sends to its screen when the NTRIP
// service can't start, one per way of fixing the reason.

/** No usable GNSS receiver: the screen opens the sensors' selection. */
object OpenSensors : UiState

/** The caster named [name] needs editing (its settings are missing or wrong). */
data class EditCaster(val name: String) : UiState

/** The caster [params] has no usable mount point: the screen lets the user choose one. */
data class SelectMountPoint(val params: NtripCasterParams) : UiState
