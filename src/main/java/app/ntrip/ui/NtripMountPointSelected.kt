/*
 * Carries a chosen mount point together with its parentUuid string.
 */
package app.ntrip.ui

import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr

data class NtripMountPointSelected(
    val mountPoint: MountPointStr,
    val parentUuid: String,
)
