/*
 * Exposes the state NtripManagerFragment renders: preference-backed flags, the connection status
 * read straight from NtripServiceManager, and a caster list. The list requeries the repository on
 * each caster table change, maps every row to NtripCasterParams, starts as an empty list and is
 * shared only while collectors exist.
 */
package app.ntrip.ui

import app.ntrip.NtripPrefs
import app.cysatia.queryCasters
import app.casters.toCasterParams
import androidx.lifecycle.viewModelScope
import app.intent.observeTables
import app.notify.simpleStateIn
import app.dialog.EventViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.cysatia.CasterRepository
import app.ntrip3.NtripServiceManager

class NtripManagerViewModel(
    @JvmField
    val repository: CasterRepository,
) : EventViewModel() {

    val enabledState = NtripPrefs.enabled.simpleStateIn(viewModelScope)

    val connectionState = NtripServiceManager.connectionStatus

    // reloaded on every change of the "caster" table
    val casterTable = observeTables(repository.database, arrayOf("caster")) { repository.queryCasters() }
        .map { rows -> rows.map { it.toCasterParams() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Compared by name against each caster to mark and enable the connected card.
     */
    @JvmField
    val selectedName = NtripPrefs.selectedCasterName.simpleStateIn(viewModelScope)
}
