/*
 * Reads the picker arguments from the saved state and builds the item list. The list can start
 * with "last used" and "not specified" placeholder items, followed by enumerations decoded from a
 * byte array. It holds the selected ids and the search state, and exposes a list filtered by the
 * query. When it emits, it maps a lone placeholder back to null or an empty list inside
 * OnEnumerationsSelected.
 */
package app.enumeration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.BaseViewModel
import app.dialog.EventViewModel
import app.util8.ObjectReader as ByteReader
import app.common.ResourceStrings
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Enumeration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class EnumerationsSelectionViewModel(
    savedStateHandle: SavedStateHandle,
) : EventViewModel() {

    /**
     * Falls back to -1 when no attribute index was passed.
     */
    val attributeIndex = savedStateHandle.get<Int>("attribute_index") ?: -1
    /**
     * Required argument; a missing key throws here when the view model is created.
     */
    val requestKey = savedStateHandle.get<String>("request_key")!!

    /**
     * Order is "last used", then "not specified", then the decoded items. For example, with
     * last_used_visible true, is_required false and three decoded items, five rows appear.
     */
    val enumerations: List<Enumeration> = listOfNotNull(
        Enumeration(
            "last_used_enumeration_id",
            ResourceStrings.getString(R.string.last_used)!!,
        ).takeIf {
            savedStateHandle.get<Boolean>("last_used_visible") ?: false
        },
        Enumeration(
            "not_specified_enumeration_id",
            ResourceStrings.getString(R.string.not_specified)!!,
        ).takeUnless {
            savedStateHandle.get<Boolean>("is_required") ?: false
        },
    ).plus(
        savedStateHandle.get<ByteArray>("enumerations")?.let {
            // Without the byte array, only the placeholder items are listed.
            ByteReader(it).readList(Enumeration::class.java)
        } ?: emptyList()
    )

    val multipleChoice = savedStateHandle.get<Boolean>("multiple_choice") ?: false

    // nothing stored means "last used", an empty list means "not specified"
    val selectedIdsState = MutableStateFlow(
        savedStateHandle.get<List<String>>("selected_enumerations_ids").let {
            // If the "last used" row is hidden, its id can still be selected here, and then no row
            // shows a check.
            when {
                it == null -> listOf("last_used_enumeration_id")
                it.isEmpty() -> listOf("not_specified_enumeration_id")
                else -> it
            }
        }
    )

    val searchState = MutableStateFlow<SearchState>(NoSearch)

    /**
     * The list stays empty until the UI collects it, and it stops updating when no collector is
     * left.
     */
    val filteredEnumerations: StateFlow<List<Enumeration>> = searchState
        .map { search ->
            if (search is Search) {
                // Matches a case-insensitive substring, so an empty query keeps every item.
                enumerations.filter { it.label.contains(search.query, ignoreCase = true) }
            } else {
                enumerations
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = emptyList(),
        )

    // ********************************************************************************
    // * UI ACTIONS
    // ********************************************************************************

    /** Same as [emitResult] (the confirm action). */
    fun submit() = emitResult()

    fun emitResult() = with(selectedIdsState) {
        sendAction(
            OnEnumerationsSelected(
                attributeIndex,
                // placeholder items map to "last used" (null) and "not specified" (empty)
                when (value) {
                    // Matches only when the placeholder is the sole selection. In multiple choice,
                    // [last_used_enumeration_id, x] is passed through unchanged.
                    listOf("last_used_enumeration_id") -> null
                    listOf("not_specified_enumeration_id") -> emptyList()
                    else -> value
                },
            )
        )
    }
}
