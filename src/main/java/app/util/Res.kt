package app.util

/** The name under which AdapterBridge2 imports ResourceStrings. */
typealias Res = app.common.ResourceStrings
