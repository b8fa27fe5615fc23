package app.sensors.factory

import app.attr.editor.LayerAttributeEditor
import app.dispatch7.LabelsEditorViewModel
import dagger.assisted.AssistedFactory

/**
 * Creates the labels editor's view model for the layer editor it belongs to
 * (app.layers.ViewModelFactory kind 1).
 */
@AssistedFactory
interface LabelsEditorFactory {
    fun create(editor: LayerAttributeEditor): LabelsEditorViewModel
}
