package app.initialize

/** The initialization's state as the process and its dialog name it; see [InitState]. */
typealias InitializeState = InitState
