package app.fragments

/**
 * The fragment-result listener under the name SwitchLambda (kind 23) registers: FragmentResultHandler(3, listener)
 * is ActionWrapper's (kind, callback) form, registered and then removed through ResultListenerRemover
 * kind 9 exactly as AttachmentActionsLambda does with ActionWrapper(3, handler).
 */
typealias FragmentResultHandler = app.lambdas.ActionWrapper
