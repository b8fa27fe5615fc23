package common

/**
 * Where an action (function) was started from, e.g. FUNCTIONS_PANEL ([app.action.ActionId]).
 */
typealias FunctionSource = app.action.ActionId
