package jsonsupport

/**
 * Values shared by JSON adapter lookups.
 */
object JsonSupport {

    /** The empty set of qualifier annotations: an adapter looked up with it is the plain one for its type. */
    @JvmField
    val DEFAULT_FACTORY: Set<Annotation> = emptySet()
}
