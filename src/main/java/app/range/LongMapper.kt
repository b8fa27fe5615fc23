/*
 * Maps false to Color.Unspecified and any other argument, cast to Int, to a Color.
 */
package app.range

object LongMapper : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return if (p1 == false) androidx.compose.ui.graphics.Color.Unspecified else androidx.compose.ui.graphics.Color(p1 as Int)
    }
}
