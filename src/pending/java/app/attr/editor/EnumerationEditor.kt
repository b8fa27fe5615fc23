package app.attr.editor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.EventViewModel
import app.util8.ObjectReader
import com.dradenia.locus.gis.data.Enumeration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.UUID

/**
 * A view model intended to handle enumeration editing in the application.
 *
 * @param savedStateHandle stored serialized enumeration data restored for this screen.
 */
class EnumerationEditor(
    savedStateHandle: SavedStateHandle
) : EventViewModel() {

    /**
     * Flow holding [Enumeration] values paired with their UUIDs.
     */
    @JvmField
    val enumerationsFlow = MutableStateFlow(
        savedStateHandle.get<ByteArray>("enumerations")
            ?.let {
                // Each enumeration gets a random UUID, so equal enumerations still have distinct
                // keys. The keys are regenerated every time this state is restored.
                ObjectReader(
                    it
                ).readList(
                    Enumeration::class.java
                )
            }
            ?.map { Pair(UUID.randomUUID().toString(), it) }
            ?: emptyList()
    )

    /**
     * Flow containing currently selected UUID-keyed pairs.
     */
    @JvmField
    val selectionFlow = MutableStateFlow(emptyMap<Any, Any>())

    init {
        enumerationsFlow.onEach { enums ->
            // keep selection only for items that still exist
            val ids: List<Any> = enums.map { it.first }
            // Drops selections whose item no longer exists, so removing an item also unselects it.
            selectionFlow.value = selectionFlow.value.filterKeys { it in ids }
        }.launchIn(viewModelScope)
    }
}
