/*
 * One `TextWatcher` serves several unrelated views. The `mode` chosen at construction decides
 * which type `attributePanel` is cast to and how each callback reacts. Mode 3 filters a CRS
 * picker, mode 2 refreshes an input layout's hint, mode 4 refreshes an appcompat search view's
 * buttons, and mode 1 toggles a Material search view's clear button. Mode 0 checks integer input
 * on an `EditTextAttributePanel`, and any other value forwards before- and after-edit events to a
 * `PathLayer`. Passing a target that does not match its mode fails with a cast exception on the
 * first callback that uses it.
 */
package attributepanel

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.gis.t4gis.R
import com.google.android.material.search.SearchView
import app.common.ResourceStrings
import app.crs.CrsPickerFragment
import layers.PathLayer
import app.parse.ValueParser
import app.ui4.ViewUtils2

/**
 * `attributePanel` is typed `Any`, so each branch casts it to the type its mode expects.
 */
class FieldTextWatcher(val attributePanel: Any, val mode: Int) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        when (mode) {

            4 -> {
            }
            // The CRS list is filtered with the full text after each change.
            3 -> {
                (attributePanel as CrsPickerFragment).let { picker ->
                    picker.applyFilter(editable.toString())
                }
            }
            2 -> {
                (attributePanel as InputTextLayout).let { panel ->
                    val isChanged = !panel.textChanged
                    // The textChanged flag is read and then reset on each change. updateHintState gets true
                    // only when the flag was not set before this change.
                    panel.updateHintState(isChanged)
                    panel.textChanged = false
                }
            }
            1 -> {
            }
            0 -> {
            }
            else -> {
                (attributePanel as PathLayer).textCallbacks().onAfterEdit()
            }
        }
    }

    /**
     * Only the fallback mode acts here, so a `PathLayer` receives `onBeforeEdit` and `onAfterEdit`
     * around each edit.
     */
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        when (mode) {
            4 -> {
            }

            3 -> {
            }
            2 -> {
            }

            1 -> {
            }
            0 -> {
            }
            else -> {
                (attributePanel as PathLayer).textCallbacks().onBeforeEdit()
            }
        }
    }

    /**
     * Refreshes the search view buttons after its query text changed.
     */
    private fun backTextChanged(viewPanel: androidx.appcompat.widget.SearchView, editable: CharSequence, start: Int, before: Int, after: Int) {
        // The query is copied from the search text view first, because every button update below
        // reads `mUserQuery`.
        viewPanel.mUserQuery = viewPanel.mSearchSrcTextView.text
        val isEmpty = TextUtils.isEmpty(viewPanel.mUserQuery)
        viewPanel.updateSubmitButton(!isEmpty)
        // The voice button shows only when it is enabled, the view is expanded, and the query is
        // empty. In that case the go button is hidden as well.
        viewPanel.mVoiceButton.visibility = if (viewPanel.mVoiceButtonEnabled && !viewPanel.mIconified && isEmpty) {
            viewPanel.mGoButton.visibility = View.GONE
            View.VISIBLE
        } else {
            View.GONE
        }
        viewPanel.updateCloseButton()
        viewPanel.updateSubmitArea()
        editable.toString()
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        when (mode) {
            4 -> {
                (attributePanel as androidx.appcompat.widget.SearchView).let { viewPanel ->
                    backTextChanged(viewPanel, charSequence, i, i1, i2)
                }
            }
            3 -> {
            }
            2 -> {
            }
            1 -> {
                (attributePanel as SearchView).let { viewPanel ->
                    val isVisible = charSequence.isNotEmpty()
                    // The clear button is visible only while there is text.
                    viewPanel.clearButton.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }
            0 -> {
                (attributePanel as EditTextAttributePanel).let { panel ->
                    // check if entered string has right format
                    var isValid = true
                    var value: Int
                    // Empty text is valid, so clearing the field removes the error.
                    if (charSequence.isNotEmpty()) {
                        // check value as string -> integer
                        val strValue = charSequence.toString()
                        // `Integer.MIN_VALUE` is used as the parse-failure marker. For example,
                        // "12a" yields the marker and is flagged as not an integer.
                        value = ValueParser.toIntOrDefault(Integer.MIN_VALUE, strValue)
                        if (value == Integer.MIN_VALUE) {
                            isValid = false
                        }
                    }

                    // update info about valid state
                    ViewUtils2.setTextInputError(
                        panel.actvEdit,
                        if (!isValid) {
                            ResourceStrings.getString(R.string.text_is_not_integer)
                        } else null)

                }
            }
        }
    }
}
