package com.dradenia.locus.gis.gui.layerDb

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradenia.locus.core.gis.R
import java.io.InputStream
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import o.BaseViewModel
import com.dradenia.locus.gis.data.Enumeration
import app.attr.editor.EnumerationsSavedEvent
import app.util8.ObjectReader as JsonListReader
import app.common.ResourceStrings as ResourceUtils
import o.UiText

/**
 * ViewModel for the screen for adding or editing enumerations.
 */
class AddEditEnumerationViewModel @Inject constructor(stateHandle: SavedStateHandle) : BaseViewModel() {

    // <id, enumeration>
    val enumerations: MutableStateFlow<List<Pair<String, Enumeration>>> = MutableStateFlow(
        stateHandle.get<ByteArray>("enumerations")
            ?.let { JsonListReader(it).readList(Enumeration::class.java) }
            ?.map { UUID.randomUUID().toString() to it }
            ?: emptyList()
    )

    // <id, error type>
    val errors: MutableStateFlow<Map<String, UiText>> = MutableStateFlow(emptyMap())

    /**
     * StateFlow replays its current value on collect and skips values equal to the current one, so
     * errors are also cleared once at start, but not by an edit that leaves the list unchanged.
     */
    init {
        // any change of enumerations clears previously reported errors
        enumerations
            .onEach { errors.value = emptyMap() }
            .launchIn(viewModelScope)
    }


    /**
     * Set name `name` for enumeration with id `id`.
     */
    fun setName(id: String, name: String) {
        val list = enumerations.value.toMutableList()
        // Throws unless exactly one entry has this id. Ids are fresh random UUIDs, so they stay
        // unique.
        val item = list.single { it.first == id }
        list[list.indexOf(item)] = id to item.second.copy(id = name)
        enumerations.value = list
    }

    /**
     * Set description `description` for enumeration with id `id`.
     */
    fun setDescription(id: String, description: String) {
        val list = enumerations.value.toMutableList()
        val item = list.single { it.first == id }
        list[list.indexOf(item)] = id to item.second.copy(alias = description)
        enumerations.value = list
    }

    /**
     * Add new enumeration.
     */
    fun addEnumeration() {
        enumerations.value = enumerations.value + (UUID.randomUUID().toString() to Enumeration())
    }

    /**
     * Move enumeration with id `id` so that it comes before enumeration with id `beforeId`.
     */
    fun move(id: String, beforeId: String) {
        val list = enumerations.value.toMutableList()
        val beforeIndex = list.indexOfFirst { it.first == beforeId }
        // The index is taken before removal. With [A,B,C], moving C before A gives [C,A,B]. A
        // missing id throws, and the published list is left untouched because only the copy was
        // changed.
        list.add(beforeIndex, list.removeAt(list.indexOfFirst { it.first == id }))
        enumerations.value = list
    }

    /**
     * Remove enumeration with id `id`.
     */
    fun remove(id: String) {
        enumerations.value = enumerations.value.filter { it.first != id }
    }

    /**
     * Load enumerations from a supplied data stream, one `name,description` entry per line.
     * The description is used only if aliases are supported.
     */
    fun load(stream: InputStream) {
        val loaded = mutableListOf<Enumeration>()
        val supportAlias = ResourceUtils.getBoolean(R.bool.param_support_alias)
        stream.bufferedReader().forEachLine {
            // Splits on every comma. "a,b,c" gives name "a" and description "b". A line without a
            // comma gets an empty description.
            val split = it.split(",")
            val name = split[0]
            val description = split.getOrNull(1)
            loaded += Enumeration(name, (if (supportAlias) description else null).orEmpty())
        }
        stream.close()
        // Replaces the whole list with fresh ids, dropping any unsaved edits.
        enumerations.value = loaded.map {
            UUID.randomUUID().toString() to it
        }
    }

    /**
     * Check enumerations, post result to [errors]. If valid, publish them and close the screen.
     */
    fun validateAndSave() {
        val errors = mutableMapOf<String, UiText>()

        // find and report enumerations with the same names
        enumerations.value
            .groupBy { it.second.id }
            .map { it.value }
            .filter { it.size >= 2 }
            .flatten()
            .forEach { (id, _) ->
                errors[id] = UiText.Resource(R.string.name_already_in_use)
            }

        // report all enumerations with an empty name
        enumerations.value
            .filter { it.second.id.isEmpty() }
            .forEach { (id, _) ->
                errors[id] = UiText.Resource(R.string.field_cannot_be_empty)
            }

        // if there are errors, post them; otherwise publish enumerations and close
        if (errors.isNotEmpty()) {
            this.errors.value = errors
            return
        }

        // Ids are only for this screen and are left out of the published list.
        EventBus.getDefault().post(EnumerationsSavedEvent(ArrayList(enumerations.value.map { it.second })))
        finish()
    }
}
