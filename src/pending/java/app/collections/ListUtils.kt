package app.collections

/** The name under which ComposeSlotLambda and ViewUtils (isSubclassOf) import the app's list helpers. */
typealias ListUtils = app.collections2.ListUtils
