package app

/**
 * Base of screen view models, under the name SearchTypeSelectionViewModel extends:
 * [app.dialog.EventViewModel], whose sendAction it calls with the chosen search action.
 */
typealias BaseViewModel = app.dialog.EventViewModel
