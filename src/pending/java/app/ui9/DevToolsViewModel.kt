package app.ui9

import app.dialog.EventViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DevToolsViewModel : EventViewModel() {

    /**
     * Starts at Loading, which the screen treats as no page selected.
     */
    val _uiState = MutableStateFlow<SectionState>(Loading)
    val uiState: StateFlow<SectionState> = _uiState.asStateFlow()

    /** The same flow as [_uiState], as Java callers read it. */
    @JvmField
    val state: MutableStateFlow<SectionState> = _uiState
}
