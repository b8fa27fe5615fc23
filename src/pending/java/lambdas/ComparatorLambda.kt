package lambdas

/** Comparator chosen by kind around a delegate, under the name StartupLambda uses ([app.db.schema.MultiComparator]). */
typealias ComparatorLambda = app.db.schema.MultiComparator
