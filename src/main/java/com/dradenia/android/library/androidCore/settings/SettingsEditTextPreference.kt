package com.dradenia.android.library.androidCore.settings

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import b7.PreferenceItem
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx

/**
 * Preference that edits its value as text in a dialog. The entered text goes to the item (or to
 * the change listener when there is no item) and stays as the text value when it is accepted.
 */
open class SettingsEditTextPreference(context: Context) : PreferenceEx(context, false) {

    /**
     * Settings value that receives the entered text.
     */
    var item: PreferenceItem? = null

    /**
     * Text shown in the edit box when the dialog opens.
     */
    var textValue: String? = null

    /**
     * Edit box of the dialog.
     */
    val editText: EditText = EditText(context)

    private var dialogTitle: CharSequence? = null

    /**
     * Sets the dialog as settings use it: the preference title as its title and a one-line edit
     * box with the text selected.
     */
    fun setDialogDefaults() {
        dialogTitle = title
        editText.setSingleLine()
        editText.setSelectAllOnFocus(true)
    }

    override fun onClick() {
        // the edit box may still hang in the previous dialog
        (editText.parent as? ViewGroup)?.removeView(editText)
        editText.setText(textValue)
        AlertDialog.Builder(context)
            .setTitle(dialogTitle ?: title)
            .setView(editText)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val newValue = editText.text.toString()
                val accepted = item?.onPreferenceChange(this, newValue) ?: callChangeListener(newValue)
                if (accepted) {
                    textValue = newValue
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
