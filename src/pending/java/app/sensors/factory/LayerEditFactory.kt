package app.sensors.factory

import app.attr.editor.LayerAttributeEditor
import app.layers.LayerEditViewModel
import dagger.assisted.AssistedFactory

/**
 * Creates the layer attributes screen's view model for the layer editor it belongs to. Hilt
 * injects it into that screen (app.layers.BaseHiltFragment); app.layers.ViewModelFactory kind 0
 * builds the model from it.
 */
@AssistedFactory
interface LayerEditFactory {
    fun create(editor: LayerAttributeEditor): LayerEditViewModel
}
