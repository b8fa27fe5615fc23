package app.init

import app.initialize.InitProcess
import app.initialize.InitializeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The init process in use; setting null resets initialization, the next request builds it again. */
var AppInitializer.initTask: InitProcess?
    get() = initializers
    set(value) {
        initializers = value
    }

/** The process that runs the secondary init tasks, null while none was built. */
val AppInitializer.secondaryInit: InitProcess?
    get() = initializers

/** State of the process; with no process built, NOT_STARTED. */
val InitProcess?.state: StateFlow<InitializeState>
    get() = this?.d ?: MutableStateFlow(InitializeState.NOT_STARTED)
