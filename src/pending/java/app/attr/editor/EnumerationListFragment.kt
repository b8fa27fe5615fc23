package app.attr.editor

/**
 * The enumeration list dialog under the name EnumerationUpdater and RuleEditorLambda (kind 0) give
 * it: [AddEditEnumerationsFragment], the one screen of [EnumerationEditor], whose list of
 * (key, enumeration) pairs both of them edit and draw row by row.
 */
typealias EnumerationListFragment = AddEditEnumerationsFragment
