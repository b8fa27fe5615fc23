package checks

/**
 * The name under which TaskRunner (kind 25) passes the "name already in use" check of the tolerance
 * form: ModelCallback(model, 23) is app.dashboard3.ActionHandler, whose kind 23 takes the
 * AddEditToleranceViewModel and the typed name and tells whether another stored tolerance has it.
 */
typealias ModelCallback = app.dashboard3.ActionHandler
