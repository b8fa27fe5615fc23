package factories

import app.attr.editor.LayerAttributeEditor
import app.layers2.StyleSummaryViewModel
import dagger.assisted.AssistedFactory

/** Creates the style-mode summary's view model for the layer editor it belongs to. */
@AssistedFactory
interface StyleSummaryViewModelFactory {
    fun create(editor: LayerAttributeEditor): StyleSummaryViewModel
}
