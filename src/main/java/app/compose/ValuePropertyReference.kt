/*
 * Exposes a MutableState's value as a zero-argument property reference, reading the state's
 * current value on each get.
 */
package app.compose

import kotlin.jvm.internal.PropertyReference0
import androidx.compose.runtime.MutableState

class ValuePropertyReference(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference0(receiver, owner, name, signature, flags) {

    override fun `get`(): Any? {
        return (receiver as MutableState<Any?>).value
    }
}
