package app.logging

import java.util.regex.Pattern

/**
 * Patterns for the class names that log tags are made from.
 */
object CacheUtils {

    /**
     * The "$1", "$2$1" ... suffix that anonymous classes and lambdas carry after the name of the
     * class that holds them; removing it leaves that class's name.
     */
    @JvmField
    val anonymousClassPattern: Pattern = Pattern.compile("(\\$\\d+)+$")
}
