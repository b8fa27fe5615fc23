@file:JvmName("SystemBarsColorsNamed")

package app.ui4

/**
 * Builds [SystemBarsColors] from Kotlin callers that name the values by bar: a light bar gets dark
 * icons. The values go to the constructor in its own order. The unused last parameter keeps calls
 * that pass the seven values by position on the constructor (a call that leaves a default out
 * loses to one that needs none).
 */
fun SystemBarsColors(
    statusBar: Int,
    isLightStatusBar: Boolean,
    navigationBar: Int,
    navigationBarScrim: Int,
    isLightNavigationBar: Boolean,
    contrastedNavigationBar: Int,
    isLightContrastedNavigationBar: Boolean,
    @Suppress("UNUSED_PARAMETER") byName: Unit = Unit,
): SystemBarsColors = SystemBarsColors(
    statusBar,
    isLightStatusBar,
    navigationBar,
    navigationBarScrim,
    isLightNavigationBar,
    contrastedNavigationBar,
    isLightContrastedNavigationBar,
)
