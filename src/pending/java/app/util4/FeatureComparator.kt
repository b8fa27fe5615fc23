package app.util4

/**
 * The name under which ExportTask orders the features of a CSV export (FeatureComparator(6)):
 * app.common2.SortComparator kind 6, which compares (layer, attribute values) pairs by their
 * "lg_created" time.
 */
typealias FeatureComparator = app.common2.SortComparator
