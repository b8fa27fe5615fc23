package app.backup

/** The name under which MapManagerEventHandler imports SearchEmpty. */
typealias SearchEmpty = app.state.SearchEmpty
