package foundation

import editor.GisModeController
import ids.IdGenerator

/**
 * Factories of the main map activity; [kind] picks what is made: 20 a new request key for a
 * result listener, 21 the presenter of the GIS modes.
 */
class IndexedFactory(val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        20 -> IdGenerator.generate()
        21 -> GisModeController
        else -> throw IllegalArgumentException("Unknown factory kind $kind")
    }
}
