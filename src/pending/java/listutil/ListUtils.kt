package listutil

/** The name under which ComposeLambda2 imports the list helpers. */
typealias ListUtils = app.collections2.ListUtils
