package app.backup2

import androidx.annotation.StringRes
import com.dradenia.gis.t4gis.R

/**
 * Group of backup sections, listed under [title] in the backup manager in declaration order.
 */
enum class BackupCategory(@StringRes @JvmField val title: Int) {
    SETTINGS(R.string.settings),
    VARIOUS(R.string.various),
}
