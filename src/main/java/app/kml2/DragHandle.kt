package app.kml2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Handle of a reorderable row: dragging this icon moves the row of [scope] within its list.
 */
@Composable
fun DragHandle(scope: ReorderableCollectionItemScope) {
    Icon(
        Icons.Default.DragHandle,
        contentDescription = null,
        modifier = with(scope) { Modifier.draggableHandle() },
    )
}
