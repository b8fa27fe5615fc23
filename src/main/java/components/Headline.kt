/*
 * Draws a section title as one full-width line in the theme's small title style and primary
 * colour, inset 16 dp at the sides and 8 dp above and below.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui7.LabelSpec

/** Title of a section of a list. */
@Composable
fun Headline(text: LabelSpec, modifier: Modifier = Modifier) {
    // The inline content goes along with the text so the label's placeholders render; padding
    // follows fillMaxWidth, so it insets the text within the full width.
    Text(
        text = text.value,
        inlineContent = text.inlineContent,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
