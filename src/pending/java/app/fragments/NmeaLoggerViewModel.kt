/*
 * Provides two state flows for the NMEA logger screen, both held in viewModelScope. One is true
 * when the list preference has any entry. The other emits the files of the nmea data folder once,
 * and becomes an empty list if listFiles returns null.
 */
package app.fragments

import androidx.lifecycle.viewModelScope
import app.dialog.EventViewModel
import app.coordinate.RootDirectoryManager
import com.dradenia.locus.settings.Prefs
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.io.File

class NmeaLoggerViewModel : EventViewModel() {

    /**
     * WhileSubscribed(Long.MAX_VALUE) never stops the upstream after collectors leave, so it runs
     * until viewModelScope is cancelled.
     */
    val loggerState = Prefs.getListPref().asFlow()
        .map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(Long.MAX_VALUE), false)

    // log files stored in the NMEA folder
    @JvmField
    val logFiles = File(RootDirectoryManager.rootPath + "data/nmea/").let { folder ->
        flow { emit(folder.listFiles()?.toList() ?: emptyList()) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(Long.MAX_VALUE), emptyList())
}
