package styling

/**
 * The name under which FirebaseAuthActivity hands the insets callback of its e-mail and password
 * group to ViewUtils (ChildViewAction(16)): app.ui7.MenuActionLambda kind 16, which is marked as
 * FirebaseAuthActivity's and gives the view the left and right system insets as margins.
 */
typealias ChildViewAction = app.ui7.MenuActionLambda
