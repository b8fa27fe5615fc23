/*
 * Answers a lazy layout's questions about its items: count and content types come from intervals,
 * keys and key-to-index lookups go through itemScope, and each item renders via
 * LazyItemWrapper.Content with the state's pinned items.
 */
package app.compose.lazy

import androidx.compose.runtime.Composable

import app.compose.lambda.BackupViewModel
import app.compose.lambda.LazyItemWrapper

internal class LazyListItemProvider(
    val state: Colors,
    val intervals: ActionItem,
    val keyIndexMap: ScreenScope,
    val itemScope: androidx.compose.foundation.lazy.layout.c_2
) : BackupViewModel {
    override fun getItemCount(): Int = intervals.intervalList().size

    /**
     * When itemScope yields null for the index, the key that intervals gives for the same index is
     * used.
     */
    override fun getKey(index: Int) =
        itemScope.b(index) ?: intervals.getKey(index)

    override fun getContentType(index: Int) = intervals.getContentType(index)

    @Composable
    override fun renderItem(index: Int, key: Any?) {
        LazyItemWrapper.Content(key, index, state.pinnedItems) { SubcomposeComposable(index) }
    }

    override fun getIndex(key: Any?) = itemScope.a(key)

    /**
     * @return true if and only if both lazy list item providers were instantiated for the same intervals
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyListItemProvider) return false
        // Only intervals are compared; state, keyIndexMap and itemScope are ignored, matching
        // hashCode.
        return intervals == other.intervals
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
