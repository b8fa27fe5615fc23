package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.attr.editor.LayerAttributeEditor
import factories.LayerStyleViewModelFactory
import factories.StyleSummaryViewModelFactory

/**
 * View model factory of the layer style screens: creates the view model through the injected
 * assisted [factory], handing it the [parent] layer editor. [kind] 2 takes a
 * [StyleSummaryViewModelFactory], any other kind a [LayerStyleViewModelFactory].
 */
class AssistedViewModelFactory(
    private val factory: Any,
    private val parent: LayerAttributeEditor,
    private val kind: Int,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when (kind) {
            2 -> (factory as StyleSummaryViewModelFactory).create(parent)
            else -> (factory as LayerStyleViewModelFactory).create(parent)
        } as T
}
