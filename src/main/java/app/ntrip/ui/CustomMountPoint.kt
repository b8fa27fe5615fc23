/*
 * Wraps one MountPointStr as a MountPointChoice; data class, so instances compare by value.
 */
package app.ntrip.ui

import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr

data class CustomMountPoint(@JvmField val mountPoint: MountPointStr) : MountPointChoice()
