/*
 * Builds one Material 3 list row from label specs, with optional supporting text and an optional
 * 24 dp leading image.
 */
package rows

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ListItem
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import components.ImageSource
import components.Images

/** Rows of the app's lists. */
object ListRows {

    /** A row with a [title], an optional [subtitle] and a leading [icon]. */
    @Composable
    fun listRow(
        title: LabelSpec,
        icon: ImageSource? = null,
        subtitle: LabelSpec? = null,
        modifier: Modifier = Modifier,
    ) {
        // A null subtitle or icon becomes a null slot, so ListItem leaves that area out. The
        // caller's modifier goes on the row, while the icon gets its own size modifier.
        ListItem(
            headlineContent = { ComposablesKt.text(title) },
            modifier = modifier,
            supportingContent = subtitle?.let { text -> { ComposablesKt.text(text) } },
            leadingContent = icon?.let { image -> { Images.Image(image, modifier = Modifier.size(24.dp)) } },
        )
    }
}
