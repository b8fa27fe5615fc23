package app.attr.editor

import kotlin.jvm.internal.Ref

/**
 * A dispatcher class that routes requests based on an integer switch.
 * Each case passes the referenced value to its owning fragment's
 * ViewModel and returns [Unit].
 */
class StateResetAction(
    val switch: Int,
    val reporter: AddEditAttributeFragment,
    val r: Ref.IntRef
) : () -> Any {
    /**
     * Every switch value takes the same path: the value held in r when invoked, not when
     * constructed, is passed to processStep.
     */
    override fun invoke(): Any {
        return when (switch) {
            0 -> r.element.also { reporter.createViewModel().processStep(it) }.let { Unit }
            1 -> r.element.also { reporter.createViewModel().processStep(it) }.let { Unit }
            2 -> r.element.also { reporter.createViewModel().processStep(it) }.let { Unit }
            else -> r.element.also { reporter.createViewModel().processStep(it) }.let { Unit }
        }
    }
}
