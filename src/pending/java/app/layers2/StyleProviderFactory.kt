/*
 * Supplies StyleRulesFragment's lazy values and click actions from one callable that branches on
 * kind. Lookup and factory kinds return objects, while navigation kinds show a child fragment on
 * the parent and return Unit. Callers cast the result to the type they expect, so each kind must
 * be paired with the matching use.
 */
package app.layers2

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.navigation.showChildFragment
import app.attr.editor.LayerAttributeEditor
import viewmodels.AssistedViewModelFactory

/**
 * Providers and actions used by [StyleRulesFragment], selected by [kind].
 */
class StyleProviderFactory(
    private val fragment: StyleRulesFragment,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // Resolving against the parent fragment means every child that asks the parent gets
            // the same editor instance.
            0 -> ViewModelProvider(fragment.requireParentFragment())[LayerAttributeEditor::class]
            1 -> {
                val parent = fragment.requireParentFragment()
                showChildFragment(ChangeStyleModeFragment(), parent)
                Unit
            }
            // Called when parentViewModel is read, so kind 0 is resolved while this factory is
            // built.
            2 -> AssistedViewModelFactory(fragment.viewModelAssistedFactory, fragment.parentViewModel, 3)
            3 -> {
                val parent = fragment.requireParentFragment()
                val editor = RuleEditorContent()
                editor.arguments = Bundle()
                // The new editor gets an empty Bundle as its arguments.
                showChildFragment(editor, parent)
                Unit
            }
            else -> {
                val parent = fragment.requireParentFragment()
                val editor = RuleEditorContent()
                editor.arguments = Bundle()
                showChildFragment(editor, parent)
                Unit
            }
        }
    }
}
