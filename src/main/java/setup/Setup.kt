package setup

/**
 * Start-up setup of the application, prepared once per process after storage is known.
 * Steps registered with [onPrepare] run on the first [prepare]; later ones run at once.
 */
object Setup {

    private val steps = ArrayList<() -> Unit>()

    @Volatile
    var prepared: Boolean = false
        private set

    @JvmStatic
    @Synchronized
    fun onPrepare(step: () -> Unit) {
        if (prepared) step() else steps.add(step)
    }

    @JvmStatic
    @Synchronized
    fun prepare() {
        if (prepared) return
        prepared = true
        steps.forEach { it() }
        steps.clear()
    }
}
