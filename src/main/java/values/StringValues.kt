package values

/**
 * A set of string values kept as one stored value (created by AppHelper.createStringValues and
 * read back as an array by AppHelper.toStringArray).
 */
class StringValues(@JvmField val items: Collection<String>) : ValueHolder
