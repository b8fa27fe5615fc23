/*
 * Supplies RuleEditorContent's view models from one callable keyed by kind. Kind 0 returns the
 * parent's LayerAttributeEditor, kind 1 returns a style view model chosen by geometry type, and
 * any other kind returns a RuleEditorViewModelFactory. That factory is built from the injected
 * assisted factory, parentViewModel and styleViewModel.
 */
package app.layers2

import androidx.lifecycle.ViewModelProvider
import app.attr.editor.LayerAttributeEditor
import stylemodels.AssistedStyleViewModelFactory
import app.layers2.PolygonStyleEditor as PolygonStyleViewModel
import app.layers2.PointStyleEditor as PointStyleViewModel

/**
 * Providers used by [RuleEditorContent], selected by [kind].
 */
class StyleViewModelFactory(
    private val fragment: RuleEditorContent,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ViewModelProvider(fragment.requireParentFragment())[LayerAttributeEditor::class]
            1 -> {
                // Picks the style view model matching the parent's geometry type
                val (factory, modelClass) = when (fragment.parentViewModel.geometryType.ordinal) {
                    0, 3 -> AssistedStyleViewModelFactory(
                        fragment.pointStyleViewModelAssistedFactory,
                        fragment.parentViewModel,
                        2
                    ) to PointStyleViewModel::class.java
                    1, 4 -> AssistedStyleViewModelFactory(
                        fragment.lineStyleViewModelAssistedFactory,
                        fragment.parentViewModel,
                        1
                    ) to LineStyleViewModel::class.java
                    2, 5 -> AssistedStyleViewModelFactory(
                        fragment.polygonStyleViewModelAssistedFactory,
                        fragment.parentViewModel,
                        3
                    ) to PolygonStyleViewModel::class.java
                    else -> throw NoWhenBranchMatchedException()
                }
                // The model is created in the fragment's own store with its default creation
                // extras, so it belongs to RuleEditorContent, and repeated requests for the same
                // class return the stored instance.
                ViewModelProvider(
                    fragment.viewModelStore,
                    factory,
                    fragment.defaultViewModelCreationExtras
                )[modelClass.kotlin]
            }
            else -> RuleEditorViewModelFactory(
                fragment.viewModelAssistedFactory,
                fragment.parentViewModel,
                fragment.styleViewModel
            )
        }
    }
}
