package app.ui7

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import components.composeWith

// Menus in the form that code written against the compiled composables calls: the composer, the
// change flags and the default flags come last. A set bit i of `defaults` leaves parameter i at
// its default value.

/**
 * Material 3 [DropdownMenu] (compiled as DropdownMenu-IlH_yew) in its parameter order, less the
 * shadow elevation and border that the calls don't carry (they take their defaults). [offset] is
 * a packed DpOffset (x in the high 32 bits, y in the low, as float bits of dp), [containerColor] a
 * packed color (Color.value) and [tonalElevation] in dp. Bits 2 to 8 of [defaults] are the
 * modifier, offset, scroll state, popup properties, shape, container color and tonal elevation.
 * [content] is the menu's composable column content in its compiled form (scope, composer, flags).
 */
@Suppress("UNCHECKED_CAST")
fun dropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier?,
    offset: Long,
    scrollState: ScrollState?,
    properties: PopupProperties?,
    shape: Shape?,
    containerColor: Long,
    tonalElevation: Float,
    content: (ColumnScope, Composer, Int) -> Any?,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    defaults: Int,
) = composeWith(composer) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = (if (defaults and 4 != 0) null else modifier) ?: Modifier,
        offset = if (defaults and 8 != 0) DpOffset(0.dp, 0.dp)
        else DpOffset(Float.fromBits((offset ushr 32).toInt()).dp, Float.fromBits(offset.toInt()).dp),
        scrollState = (if (defaults and 16 != 0) null else scrollState) ?: rememberScrollState(),
        properties = (if (defaults and 32 != 0) null else properties) ?: PopupProperties(focusable = true),
        shape = (if (defaults and 64 != 0) null else shape) ?: MenuDefaults.shape,
        containerColor = if (defaults and 128 != 0) MenuDefaults.containerColor else Color(containerColor.toULong()),
        tonalElevation = if (defaults and 256 != 0) MenuDefaults.TonalElevation else tonalElevation.dp,
        content = content as @Composable ColumnScope.() -> Unit,
    )
}
