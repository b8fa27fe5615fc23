package app.ntrip.ui

import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr

/**
 * Represent single mount point in the list.
 */
data class MountPoint(
    val mountPoint: MountPointStr
) : MountPointChoice()
