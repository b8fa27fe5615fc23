package app.enumeration

/**
 * Supplies a captured value on demand. Callers build only kind 29: the owner producer of a
 * fragment's view model lazy, which gives the fragment itself as the view model store owner.
 */
class ValueProvider(val owner: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = owner
}
