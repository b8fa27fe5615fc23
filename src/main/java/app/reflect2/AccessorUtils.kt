package app.reflect2

import kotlin.jvm.internal.CallableReference

/** The receiver a property reference was bound to, and whether it has one. */
object AccessorUtils {

    /** The bound receiver of [property]; null or [CallableReference.NO_RECEIVER] when unbound. */
    @JvmStatic
    fun boundReceiver(property: PropertyBase): Any? = property.receiverParameter

    /** True when the accessor's property was taken from a receiver (`obj::prop`). */
    @JvmStatic
    fun isBound(accessor: AccessorBase): Boolean {
        val receiver = boundReceiver(accessor.property())
        return receiver != null && receiver !== CallableReference.NO_RECEIVER
    }
}
