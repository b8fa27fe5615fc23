package collections

import java.util.Collections

/**
 * A read-only copy of [map]: it keeps the entries and their order as they are now, later changes
 * to [map] don't show in it, and it can't be changed itself.
 */
fun unmodifiableMapCopy(map: Map<*, *>): Map<*, *> =
    Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(map))
