/*
 * Supplies either the activity-scoped LayerAttributeEditor or a ViewModelFactory for the owning
 * fragment, picked by index.
 */
package app.dispatch7

import androidx.lifecycle.ViewModelProvider
import app.attr.editor.LayerAttributeEditor
import app.layers.ViewModelFactory

class ViewModelSupplier(
    val index: Int,
    val owner: LabelEditorFragment
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // editor view model shared through the hosting activity's store
                val activity = owner.requireActivity()
                val provider = ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras
                )
                val modelClass = LayerAttributeEditor::class
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key matches the one ViewModelProvider uses by default for a class, so this
                // returns the same instance that any other default lookup of LayerAttributeEditor
                // in the activity's store would.
                provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass]
            }
            else -> ViewModelFactory(owner.viewModelAssistedFactory, owner.editor, 1)
        }
    }
}
