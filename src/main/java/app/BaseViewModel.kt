package app

/** Base of screen view models, under the name SearchTypeSelectionViewModel extends ([app.dialog.BaseViewModel]). */
typealias BaseViewModel = app.dialog.BaseViewModel
