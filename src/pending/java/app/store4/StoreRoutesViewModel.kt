package app.store4

/** The name under which StoreRoutesFragment asks for its view model: this screen's own [ListViewModel]. */
typealias StoreRoutesViewModel = ListViewModel
