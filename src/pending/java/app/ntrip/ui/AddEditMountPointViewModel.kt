/*
 * Holds the form state for adding or editing one mount point of a caster. The caster name and the
 * list of existing names must be in saved state. A mount point name is optional: when it is
 * present, the matching entity is read synchronously during construction and its values seed the
 * three state flows. When it is absent, the flows start at defaults.
 */
package app.ntrip.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.cysatia.SourceTableRepository
import com.dradenia.android.library.ntrip.service.model.MsgFormat
import androidx.room.util.performBlocking
import app.cysatia.readMountPoint
import ntrip.entity.MountPointEntity
import forms.ValidatedStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.dialog.EventViewModel

class AddEditMountPointViewModel(
    savedStateHandle: SavedStateHandle,
    val source: SourceTableRepository
) : EventViewModel() {

    /**
     * The !! throws at construction when the key is missing, so callers must always pass both
     * caster_name and existing_mount_point_names.
     */
    val casterName: String = savedStateHandle.get<String>("caster_name")!!
    val existingMountPointNames: List<String> = savedStateHandle.get<List<String>>("existing_mount_point_names")!!

    // read-only query of the edited mount point, only when a name was passed
    val initialMountPoint: MountPointEntity? = savedStateHandle.get<String>("mount_point_name")?.let { mountPointName ->
        performBlocking(source.database, true, false) { connection ->
            source.readMountPoint(connection, mountPointName, casterName)
        }
    }

    /**
     * With no mount point loaded, the name starts empty and the format starts as RTCM30.
     */
    val mountPointNameState = ValidatedStateFlow(initialMountPoint?.name ?: "", viewModelScope)
    val formatState = MutableStateFlow(initialMountPoint?.messageFormat ?: MsgFormat.RTCM30)
    /**
     * Seeded from requireNmeaInput, which is true for a new mount point.
     */
    val isValidState = MutableStateFlow(initialMountPoint?.requireNmeaInput ?: true)
}
