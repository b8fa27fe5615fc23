package drawer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * Form with the defaults given as a mask first: bit 2 (or a null [systemBarsColors]) leaves the
 * system bar colours at their default. This form takes no back-press value, so that one always
 * keeps its default.
 */
fun FullscreenConfig(defaults: Int, systemBarsColors: SystemBarsColors?): FullscreenConfig =
    if (defaults and 2 != 0 || systemBarsColors == null) FullscreenConfig()
    else FullscreenConfig(systemBarsColors = systemBarsColors)

/**
 * The same form with the system bar colours as a compiled composable lambda (a Function2 that takes
 * the composer and the changed flags), as GalleryFragment passes DashboardLambda: it is run as the
 * colours' content. (On the JVM both forms take a Function2, hence the other JVM name.)
 */
@JvmName("FullscreenConfigCompiled")
fun FullscreenConfig(defaults: Int, systemBarsColors: Function2<Composer, Int, *>?): FullscreenConfig {
    val colors: SystemBarsColors? = systemBarsColors?.let { content -> { content.invoke(currentComposer, 0) } }
    return FullscreenConfig(defaults, colors)
}
