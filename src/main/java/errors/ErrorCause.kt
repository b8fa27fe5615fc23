package errors

/**
 * The name under which audio.AudioFocusController fills the 11320 (query unsuccessful) result of a
 * failed OAuth authorization, ErrorCause(2, exception, message): app.ui.handlers.AuthErrorHandler
 * kind 2, which titles the result auth_unsuccessful and sets its message and cause, as ResponseUtils,
 * UserManager2 and FirebaseSignInPresenter do for the same code.
 */
typealias ErrorCause = app.ui.handlers.AuthErrorHandler
