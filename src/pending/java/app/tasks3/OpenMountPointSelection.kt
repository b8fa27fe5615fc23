/*
 * UI state that asks for mount point selection for the given caster's connection parameters.
 */
package app.tasks3

import app.ui4.UiState
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams

data class OpenMountPointSelection(val caster: NtripCasterParams) : UiState
