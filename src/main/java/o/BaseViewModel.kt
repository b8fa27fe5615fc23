package o

/** The name under which GalleryViewModel and AddEditEnumerationViewModel import the base of screen view models ([app.dialog.BaseViewModel]), which both extend. */
typealias BaseViewModel = app.dialog.BaseViewModel
