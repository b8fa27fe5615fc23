package app.getstring

import com.dradenia.locus.gui.screens.getString.GetStringResult

/**
 * Event returned when using GetStringFragment with its ViewModel.
 *
 * @property requestCode initially defined request code
 * @property result class with resulted data, null if canceled
 */
data class OnGetStringResult(
    @JvmField
    val requestCode: Int,
    @JvmField
    val result: GetStringResult?
)
