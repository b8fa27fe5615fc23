package markers

/**
 * Marks a constructor that is called by reflection (a task or action restored from storage by its
 * class name), so that it is kept although no code calls it directly.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.CLASS)
annotation class RequestMarker
