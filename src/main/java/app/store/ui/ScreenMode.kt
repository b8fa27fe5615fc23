package app.store.ui

/** The name under which StoreStateHandler imports StoreScreenMode. */
typealias ScreenMode = app.store.ui.StoreScreenMode
