package app.common

/** The name under which MultiTaskSuspendLambda and PanelCallback import ResourceStrings. */
typealias Res = app.common.ResourceStrings
