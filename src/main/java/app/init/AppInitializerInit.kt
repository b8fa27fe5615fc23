package app.init

import app.initialize.InitProcess
import app.initialize.InitializeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** State of the process; with no process built, NOT_STARTED. */
val InitProcess?.state: StateFlow<InitializeState>
    get() = this?.d ?: MutableStateFlow(InitializeState.NOT_STARTED)
