package app.util

/** The name under which SwitchLambda imports CommonUtils. */
typealias CommonUtils = app.classmap.CommonUtils
