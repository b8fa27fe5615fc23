package app.ui7

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.model.FileEntry

/** Icon of the storage that holds [entry]: a folder on the device (storage 0), a cloud otherwise. */
@Composable
fun PathIcon(entry: FileEntry) {
    Icon(if (entry.storageId == 0) Icons.Default.Folder else Icons.Default.Cloud, contentDescription = null)
}
