/*
 * Single-argument function objects that ignore their argument: kinds 0 and 1 return Unit, any
 * other kind returns true, and the three companions cover each case.
 */
package app.editor

class CallbackFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> Unit
            1 -> Unit
            else -> true
        }
    }

    companion object {
        @JvmField
        val noOpOffset: CallbackFunction = CallbackFunction(0)

        @JvmField
        val noOpOffsetSecondary: CallbackFunction = CallbackFunction(1)

        @JvmField
        val acceptAll: CallbackFunction = CallbackFunction(2)
    }
}
