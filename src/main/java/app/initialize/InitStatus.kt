package app.initialize

/** The initialization's state as Prefs names it; see [InitState]. */
typealias InitStatus = InitState
