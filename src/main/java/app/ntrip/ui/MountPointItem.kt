package app.ntrip.ui

import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr

/**
 * A mount point of the caster's source table (a default, not a custom one) as one selectable
 * MountPointChoice of the mount point list.
 */
data class MountPointItem(val mountPoint: MountPointStr) : MountPointChoice()
