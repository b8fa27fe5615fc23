/*
 * When it is 0 this calls b on the source's a member; any other value calls d on it.
 */
package app.gis.actions

import app.ui.f0_2

suspend fun flowCollectorJob(it: Int, source: f0_2) {
    val source = source.a

    when (it) {
        0 -> {
            source.b()
        }
        else -> {
            source.d()
        }
    }
}
