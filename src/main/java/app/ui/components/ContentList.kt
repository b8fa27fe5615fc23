package app.ui.components

import android.text.format.Formatter
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.io.File
import listitem.ListRow

/**
 * List of the NMEA log files [items] (NmeaLoggerFragment), newest first, each row with the file's
 * name and size. While [loggingActive], the newest file is the one the logger still writes, so its
 * name is drawn in the primary colour. [adjustContentPadding] is the padding of the screen around
 * the list (LazyColumnContainer's content padding).
 */
@Composable
fun ContentList(
    items: List<File>,
    loggingActive: Boolean,
    listState: LazyListState,
    adjustContentPadding: PaddingValues,
) {
    val context = LocalContext.current
    val files = items.sortedByDescending { it.lastModified() }
    LazyColumn(state = listState, contentPadding = adjustContentPadding) {
        items(files, key = { it.absolutePath }) { file ->
            val writing = loggingActive && file == files.first()
            ListRow(
                title = {
                    Text(
                        text = file.name,
                        color = if (writing) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurface,
                    )
                },
                description = {
                    Text(
                        text = Formatter.formatShortFileSize(context, file.length()),
                        style = MaterialTheme.typography.bodySmall,
                    )
                },
            )
        }
    }
}
