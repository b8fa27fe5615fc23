package app.ui.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/**
 * Field that shows [value] (as [onCaption] names it), or is empty under [placeholder] while
 * nothing is chosen, and lets the user pick one of [entries] from a menu; the pick goes to
 * [onSelect]. [error], when set, is shown under the field. The labelled [bulletList] with a
 * plain-text caption and an image icon.
 */
@Composable
fun <T> bulletList(
    entries: List<T>,
    value: T?,
    onSelect: (T) -> Unit,
    onCaption: (T) -> String,
    placeholder: LabelSpec,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ResourceImage? = null,
    error: LabelSpec? = null,
) {
    val caption: (T) -> LabelSpec = { LabelSpec(AnnotatedString(onCaption(it))) }
    val leading: (@Composable () -> Unit)? =
        icon?.let { image -> { Icon(painterResource(image.resId), contentDescription = null) } }
    bulletList(entries, value, onSelect, caption, placeholder, modifier, enabled, leading, error)
}
