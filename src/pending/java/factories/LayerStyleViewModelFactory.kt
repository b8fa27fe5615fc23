package factories

import app.attr.editor.LayerAttributeEditor
import app.layers2.LayerStyleViewModel
import dagger.assisted.AssistedFactory

/** Creates the style rules' view model for the layer editor it belongs to. */
@AssistedFactory
interface LayerStyleViewModelFactory {
    fun create(editor: LayerAttributeEditor): LayerStyleViewModel
}
