package holders

/**
 * Up to four values looked up or built together and kept as one, in the order given. [kind] names
 * the use: 17 holds the Class methods isSealed, getPermittedSubclasses, isRecord and
 * getRecordComponents (all null on a runtime that lacks them).
 */
class MultiValue(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
)
