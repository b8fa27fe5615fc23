package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.attr.editor.AddEditAttributeFragment
import app.attr.editor.AttributeEditorViewModel

/**
 * Dialog that adds an attribute to the scheme of a layer or edits an existing one. The screen
 * itself (name, type, switches, values) and its [AttributeEditorViewModel] stand as
 * [AddEditAttributeFragment]; this class hands the calls of the layerDb dialog pieces on to it.
 */
class AddEditAttributeDialog(private val fragment: AddEditAttributeFragment) {

    /**
     * Closes the dialog.
     */
    fun dismiss() = fragment.dismiss()

    /**
     * Closes the dialog; the name the dismiss reference of the dialog calls.
     */
    fun MediaDescriptionCompat() = dismiss()

    /**
     * Editor that takes the step of the bottom buttons (next, save, convert).
     */
    fun editor(): StepEditor = StepEditor(fragment.createViewModel())

    /**
     * The same editor under the name the bottom button content calls.
     */
    fun MediaBrowserCompatCustomActionResultReceiver(): StepEditor = editor()

    /**
     * Passes a step to the model ([AttributeEditorViewModel.processStep]): a step greater than 0
     * moves between pages, 0 saves the attribute.
     */
    class StepEditor(private val viewModel: AttributeEditorViewModel) {

        fun setValue(value: Int) {
            viewModel.processStep(value)
        }

        fun MediaBrowserCompatCustomActionResultReceiver(step: Int) = setValue(step)
    }

    /**
     * Accessors over the states the dialog content keeps (selected item, type, texts, switches);
     * the content pieces read and write the states only through these.
     */
    companion object {

        fun <T> read(state: MutableState<T>, value: T) {
            state.value = value
        }

        fun <T> write(state: MutableState<T>, value: T) {
            state.value = value
        }

        fun <T> RemoteActionCompatParcelizer(state: MutableState<T>, value: T) {
            state.value = value
        }

        fun <T> IconCompatParcelizer(state: MutableState<T>, value: T) {
            state.value = value
        }

        fun <T> IconCompatParcelizer(state: State<T>): T = state.value

        fun <T> MediaBrowserCompatCustomActionResultReceiver(state: MutableState<T>, value: T) {
            state.value = value
        }

        fun <T> MediaBrowserCompatCustomActionResultReceiver(state: State<T>): T = state.value

        fun <T> MediaBrowserCompatItemReceiver(state: State<T>): T = state.value

        fun <T> MediaBrowserCompatSearchResultReceiver(state: State<T>): T = state.value

        fun <T> MediaBrowserCompatMediaItem(state: State<T>): T = state.value

        /** Type selected in the dialog. */
        fun <T> currentType(state: State<T>): T = state.value

        /** Attribute being edited; null while a new one is added. */
        fun <T> attributeOf(state: State<T>): T = state.value

        fun isRequired(state: State<Boolean>): Boolean = state.value

        fun setRequired(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        fun isEditable(state: State<Boolean>): Boolean = state.value

        fun setEditable(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        fun isVisible(state: State<Boolean>): Boolean = state.value

        fun setVisible(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }
}
