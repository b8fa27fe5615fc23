package collections

/** The name under which RuleEditorLambda imports the app's list helpers. */
typealias ListUtils = app.collections2.ListUtils
