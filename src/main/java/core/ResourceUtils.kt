package core

/** The name under which FirebaseAuthActivity imports ResourceStrings. */
typealias ResourceUtils = app.common.ResourceStrings
