package app.ui.reorder

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Drag-to-reorder state of the lazy list shown with [listState]; [onMove] gets the item dragged
 * and the item it moves to. Hands on to the reorderable library's list state.
 */
@Composable
fun rememberReorderableListState(
    listState: LazyListState,
    onMove: suspend CoroutineScope.(from: LazyListItemInfo, to: LazyListItemInfo) -> Unit
): ReorderableLazyListState = rememberReorderableLazyListState(listState, onMove = onMove)
