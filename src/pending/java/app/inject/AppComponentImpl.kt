package app.inject

/** The name under which ViewUtils (bindFragmentFlags) imports the application component. */
typealias AppComponentImpl = injection.AppComponentImpl
