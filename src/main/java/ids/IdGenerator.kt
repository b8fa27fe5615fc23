package ids

import java.util.UUID

/**
 * Makes unique ids: random UUIDs in their text form.
 */
object IdGenerator {

    /** A new random UUID as text. */
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString()
}
