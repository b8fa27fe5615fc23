package dataimport

/**
 * What the analysis of import data found: the number of primary items (points) and of secondary
 * items (tracks and other geometries). Totals over several files are sums of these.
 */
class ImportCounts {

    @JvmField
    var primaryCount: Int = 0

    @JvmField
    var secondaryCount: Int = 0
}
