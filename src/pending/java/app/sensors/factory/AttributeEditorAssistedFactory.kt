package app.sensors.factory

import app.attr.editor.AttributeEditorViewModel
import app.attr.editor.LayerAttributeEditor
import dagger.assisted.AssistedFactory

/**
 * Creates the attribute editor's view model: [attributeId] is the index of the edited attribute,
 * null for a new one (app.attr.editor.ViewModelFactory, which AddEditAttributeFragment uses).
 */
@AssistedFactory
interface AttributeEditorAssistedFactory {
    fun create(attributeId: Int?, editor: LayerAttributeEditor): AttributeEditorViewModel
}
