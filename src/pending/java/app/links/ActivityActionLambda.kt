package app.links

/**
 * The name under which ActionLambda makes the download button of the "ANT USB library missing"
 * question (ActivityActionLambda(activity, 20)): app.ui.delegate.MultiRoleDelegate, whose dialog
 * button action opens the store page of the ANT USB service from the dialog's activity.
 */
typealias ActivityActionLambda = app.ui.delegate.MultiRoleDelegate
