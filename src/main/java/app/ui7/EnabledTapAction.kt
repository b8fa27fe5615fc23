package app.ui7

/**
 * Interaction of an image that can be tapped: [onClick] runs on a tap.
 */
class EnabledTapAction(@JvmField val onClick: Function1<*, *>) : ComposablesKt() {
    override fun toString(): String = "EnabledTapAction(onClick=$onClick)"
}
