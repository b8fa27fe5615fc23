package factory

/**
 * The name under which FirebaseAuthActivity builds its view model: app.callback.ViewModelFactory
 * with class id 2, which creates the AuthPresenter from the activity's intent.
 */
typealias ActivityViewModelFactory = app.callback.ViewModelFactory
