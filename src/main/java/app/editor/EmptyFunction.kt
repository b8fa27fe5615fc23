/*
 * Zero-argument function objects chosen by kind: kinds 0 and 1 return Unit, any other kind returns
 * 0.0f, and the companions hold one of each.
 */
package app.editor

class EmptyFunction(val kind: Int) : () -> Any {

    public override fun invoke(): Any {
        return when (kind) {
            0, 1 -> Unit
            else -> 0.0f
        }
    }

    companion object {
        @JvmField
        val noOp: EmptyFunction = EmptyFunction(0)

        @JvmField
        val noOpSecondary: EmptyFunction = EmptyFunction(1)

        @JvmField
        val zero: EmptyFunction = EmptyFunction(2)
    }
}
