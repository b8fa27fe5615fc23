package app.account3

/**
 * The name under which AuthResultHandler reads the e-mail sign-in state's data: EmailLoginValidator,
 * the e-mail (with password and sign-in providers) that the presenter's emailState.setSuccess posts
 * and FirebaseAuthActivity.setLayoutSignInEmail takes.
 */
typealias ActionItem = EmailLoginValidator
