package app.ui.delegate

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Color and layer operations of the UI kit on packed colors (see [Color2]).
 */
object ColorMath {

    /**
     * The plain rectangle shape of backgrounds.
     */
    @JvmField
    val b: Shape = RectangleShape

    /**
     * The default shape of backgrounds (a rectangle).
     */
    @JvmField
    val DEFAULT: Shape = RectangleShape

    /**
     * The default shape of backgrounds (a rectangle), under the name the Kotlin screens use.
     */
    @JvmField
    val defaultShape: Shape = RectangleShape

    /**
     * The default shape of backgrounds (a rectangle), as a [ShapeSpec].
     */
    @JvmField
    val shape: ShapeSpec = object : ShapeSpec, Shape by RectangleShape {}

    /**
     * The [argb] color int as a packed color.
     */
    @JvmStatic
    fun c(argb: Int): Long = Color(argb).value.toLong()

    /**
     * The packed color of the components [x], [y], [z] and [alpha] in [colorSpace].
     */
    @JvmStatic
    fun fromComponents(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace): Long =
        Color(x, y, z, alpha, colorSpace).value.toLong()

    /**
     * The packed [foreground] color drawn over the packed [background] color.
     */
    @JvmStatic
    fun composite(foreground: Long, background: Long): Long =
        Color(foreground.toULong()).compositeOver(Color(background.toULong())).value.toLong()

    /**
     * [modifier] drawn in a layer scaled by [scaleX]/[scaleY], with [alpha], moved by
     * [translationX] and clipped to [shape] when given. [defaults] marks the arguments the caller
     * left at their defaults; those pass the default values here.
     */
    @JvmStatic
    fun layer(
        modifier: Modifier,
        scaleX: Float,
        scaleY: Float,
        alpha: Float,
        translationX: Float,
        shape: Shape?,
        defaults: Int
    ): Modifier = modifier.graphicsLayer(
        scaleX = scaleX,
        scaleY = scaleY,
        alpha = alpha,
        translationX = translationX,
        shape = shape ?: RectangleShape,
        clip = shape != null
    )
}
