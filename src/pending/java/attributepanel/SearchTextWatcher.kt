/*
 * Acts only in `onTextChanged`; the other callbacks come from `NoOpTextWatcher`. Mode 1 stores the
 * trimmed text as a `WslSearchDialog` filter and starts a debounced search once it has at least 3
 * characters. Mode 0 clears an `EditTextAttributePanel`'s suggestions and reloads them in the
 * background whenever the text differs from `lastText`. Any other mode marks a `NumericInputPanel`
 * as having a value.
 */
package attributepanel

import androidx.lifecycle.viewModelScope
import app.coordinates2.NumericInputPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callback.WslSearchDialog
import state.StateUtils
import app.ui4.NoOpTextWatcher

class SearchTextWatcher(val attributePanel: Any, val mode: Int) : NoOpTextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            1 -> {
                (attributePanel as WslSearchDialog).let { dialog ->
                    val vm = dialog.viewModel

                    // get current text
                    val newName = s.toString().trim()

                    // ignore if string is not changed
                    if (newName != vm.filter) {
                        vm.filter = newName
                        // The text is trimmed first, so " ab " counts as 2 characters: it is
                        // stored as the filter but starts no search, while "abc" does.
                        if (newName.length >= 3) {
                            // start query to search
                            vm.debouncer.trigger(Unit)
                        }
                    }
                }
            }
            0 -> {
                (attributePanel as EditTextAttributePanel).let {
                    val value = s.toString()
                    // Comparing with `lastText` skips a reload when the same text is reported
                    // again.
                    if (it.lastText != value) {
                        val viewModel = it.activity.viewModel
                        val layer = it.layer
                        val dataProvider = it.dataProvider
                        val attributeIndex = it.attributeIndex

                        // Suggestions are reset before the background load starts, so entries from
                        // the previous text are not kept while the new ones load.
                        StateUtils.reset(viewModel.suggestions)

                        // attribute edited by this panel
                        val attribute = layer.scheme?.getAttribute(attributeIndex)!!
                        // `viewModelScope` cancels the load when the view model is cleared.
                        // `Dispatchers.IO` keeps the load off the main thread.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.loadSuggestions(attribute, dataProvider, layer, value)
                        }
                    }
                    // `lastText` is updated on every call, including calls where the text did not
                    // change.
                    it.lastText = value


                }
            }

            else -> {
                (attributePanel as NumericInputPanel).let {
                    // Any change sets the flag, even clearing the field to empty.
                    it.hasValue = true
                }
            }
        }
    }


}
