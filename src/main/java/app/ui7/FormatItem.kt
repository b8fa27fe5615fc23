/*
 * Lays out an export format's title and description in a padded full-width column, drawing both
 * through ComposablesKt.configurableSurface with the body-large and body-medium styles.
 */
package app.ui7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.export6.ExportFormat

/** Row of a list of export formats: the format's title over its description; a click picks it. */
@Composable
fun FormatItem(format: ExportFormat, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Clickable is chained before padding, so the tap area covers the 16 by 12 dp padding too.
    Column(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        ComposablesKt.configurableSurface(format.title, style = MaterialTheme.typography.bodyLarge)
        // The description uses onSurfaceVariant, so it reads as secondary to the title.
        ComposablesKt.configurableSurface(
            format.description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
