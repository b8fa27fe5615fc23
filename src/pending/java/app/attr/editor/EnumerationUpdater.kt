package app.attr.editor

import com.dradenia.locus.gis.data.Enumeration

/**
 * Applies edited [String] text to the enumeration stored under [key]; [mode] 0 updates its value,
 * any other value its description.
 */
internal class EnumerationUpdater(
    private val fragment: EnumerationListFragment,
    private val key: String,
    private val mode: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        if (mode == 0) {
            updateFragmentEnumeration { it.copy(id = text) }
        } else {
            updateFragmentEnumeration { it.copy(alias = text) }
        }
    }

    private fun updateFragmentEnumeration(
        updateOperation: (Enumeration) -> Enumeration
    ) {
        val enumerations = fragment.viewModel.enumerations
        val list = enumerations.value.toMutableList()
        // single throws if key is missing or appears more than once, so keys must be unique.
        val original = list.single { it.first == key }
        val index = list.indexOf(original)
        // The entry is replaced in place, keeping order, and a new list is assigned so observers
        // see the change.
        list[index] = key to updateOperation(original.second)
        enumerations.value = list
    }
}
