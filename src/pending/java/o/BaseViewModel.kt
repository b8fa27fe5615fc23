package o

/**
 * The name under which GalleryViewModel and AddEditEnumerationViewModel import the base of screen
 * view models, which both extend: [app.dialog.EventViewModel], as GalleryViewModel's use shows (its
 * @Subscribe handlers need the EventBus registration the base makes, and it calls refresh()).
 */
typealias BaseViewModel = app.dialog.EventViewModel
