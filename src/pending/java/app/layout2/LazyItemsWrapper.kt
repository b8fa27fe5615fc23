/*
 * Exposes list interval content as a lazy layout item provider. The item count is the size of the
 * content's interval collection. Keys come from the key-index map, and content types come from the
 * intervals. Each item is composed inside a pinnable wrapper that uses its key, its index and the
 * list state's pinned items.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
package app.layout2

import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap as c_2
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem as KeyedItem
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider as LazyItemProvider
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState as ListLayoutState
import androidx.compose.foundation.lazy.LazyListIntervalContent as ListIntervalContent

@OptIn(ExperimentalFoundationApi::class)
class LazyItemsWrapper(
    val state: ListLayoutState,
    val intervals: ListIntervalContent,
    val itemProvider: c_2
) : LazyItemProvider {

    override val itemCount: Int
        get() = intervals.intervals.size

    /**
     * When the index map has no key for the index, the interval content supplies the key instead.
     */
    override fun getKey(index: Int): Any =
        itemProvider.getKey(index) ?: intervals.getKey(index)

    override fun getContentType(
        index: Int
    ): Any? = intervals.getContentType(index)

    @Composable
    override fun Item(index: Int, key: Any) {
        KeyedItem(key, index, state.pinnedItems) {
            intervals.ItemContent(index)
        }
    }

    override fun getIndex(key: Any): Int = itemProvider.getIndex(key)

    /**
     * Equality and hashCode look only at the interval content, so two wrappers with different
     * state or key maps still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemsWrapper) return false

        return intervals == other.intervals
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
