package app.tasks

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DatePickerColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import components.composeWith

/**
 * Modifiers and theme checks in the form that code written against compiled Compose calls:
 * colors come packed in a Long, and composable checks take the composer as their last argument.
 */
object ModifierHelpers {

    /** [modifier] with a background of the packed [color] in [shape]. */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    /**
     * [modifier] that runs [onClick] on a click. Bit 0 of [defaults] makes it enabled and bit 1
     * leaves it without a click label.
     */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, defaults: Int): Modifier =
        modifier.clickable(
            enabled = if ((defaults and 1) != 0) true else enabled,
            onClickLabel = if ((defaults and 2) != 0) null else onClickLabel,
            onClick = onClick,
        )

    /** [modifier] [width] dp wide. */
    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /** [modifier] [height] dp high. */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /**
     * [modifier] from [min] to [max] dp high. Bit 0 of [defaults] leaves the minimum unspecified
     * and bit 1 the maximum.
     */
    @JvmStatic
    fun heightIn(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier =
        modifier.heightIn(
            min = if ((defaults and 1) != 0) Dp.Unspecified else min.dp,
            max = if ((defaults and 2) != 0) Dp.Unspecified else max.dp,
        )

    /** [modifier] [size] dp wide and high. */
    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /** [modifier] [width] dp wide and [height] dp high. */
    @JvmStatic
    fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

    /** [modifier] with a shadow of [elevation] dp in the default (rectangle) shape and colours. */
    @JvmStatic
    fun shadow(modifier: Modifier, elevation: Float): Modifier = modifier.shadow(elevation.dp)

    /** Padding of [start], [top], [end] and [bottom] dp. */
    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    /** Top side of [padding] in dp. */
    @JvmStatic
    fun topPadding(padding: PaddingValues): Float = padding.calculateTopPadding().value

    /** Bottom side of [padding] in dp. */
    @JvmStatic
    fun bottomPadding(padding: PaddingValues): Float = padding.calculateBottomPadding().value

    /** True while the system shows its dark theme, read in [composer]. */
    @JvmStatic
    fun isDarkTheme(composer: Composer): Boolean = readInComposer(darkTheme, composer)

    /** [modifier] scrolled by [state]: vertically when [vertical] is set, horizontally otherwise. */
    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState, enabled: Boolean, vertical: Boolean): Modifier =
        if (vertical) modifier.verticalScroll(state, enabled) else modifier.horizontalScroll(state, enabled)

    /** An arrangement that puts [space] dp between its children, in a row or a column. */
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    /** A scroll state starting at 0, remembered in [composer]. */
    @JvmStatic
    fun rememberScrollState(composer: Composer): ScrollState = readInComposer(scrollState, composer)

    private val scrollState: @Composable () -> ScrollState = { rememberScrollState() }

    /**
     * [colors] with [containerColor] (packed) as their container colour, every other colour kept;
     * an unspecified [containerColor] keeps the container colour of [colors] ([DatePickerColors.copy]).
     */
    @JvmStatic
    fun withContainerColor(colors: DatePickerColors, containerColor: Long): DatePickerColors =
        colors.copy(containerColor = Color(containerColor.toULong()))

    /** A canvas on [modifier] that [onDraw] paints, emitted in [composer]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun canvas(modifier: Modifier, onDraw: (DrawScope) -> Unit, composer: Composer, changed: Int) {
        (canvasContent as (Modifier, (DrawScope) -> Unit, Composer, Int) -> Unit).invoke(modifier, onDraw, composer, changed)
    }

    private val canvasContent: @Composable (Modifier, (DrawScope) -> Unit) -> Unit = { modifier, onDraw -> Canvas(modifier, onDraw) }

    private val darkTheme: @Composable () -> Boolean = { isSystemInDarkTheme() }

    private fun <T> readInComposer(read: @Composable () -> T, composer: Composer): T = composeWith(composer, read)

    /** [modifier] that animates the appearance, disappearance and placement of an item of [scope]'s lazy list. */
    @JvmStatic
    fun animateItem(scope: LazyItemScope, modifier: Modifier): Modifier = with(scope) { modifier.animateItem() }

    /** [measurable] measured under the packed [constraints]. */
    @JvmStatic
    fun measure(measurable: Measurable, constraints: Long): Placeable = measurable.measure(Constraints(constraints))

    /** The packed [constraints] with [horizontal] px added to their widths and [vertical] px to their heights, kept at 0 or more. */
    @JvmStatic
    @JvmName("offsetConstraints")
    fun offsetConstraints(constraints: Long, horizontal: Int, vertical: Int): Constraints =
        Constraints(constraints).offset(horizontal, vertical)

    /** The minimum width of the packed [constraints]. */
    @JvmStatic
    fun minWidth(constraints: Long): Int = Constraints(constraints).minWidth

    /** The minimum height of the packed [constraints]. */
    @JvmStatic
    fun minHeight(constraints: Long): Int = Constraints(constraints).minHeight
}
