/*
 * Turns a two-argument call into one call of ca.e_2.a, passing the captured values and the
 * composer taken from the first argument. The second argument is ignored.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.editor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags

class ContentInvoker(
    private val state: ActionRepository,
    private val key: Any?,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val animate: Boolean,
    private val content: ComposableLambda,
    private val flags: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        // Bit 0 is set on the captured flags before updateChangedFlags adjusts them.
        ca.e_2.a(state, key, modifier, enabled, animate, content, composer, updateChangedFlags(flags or 1))
    }
}
