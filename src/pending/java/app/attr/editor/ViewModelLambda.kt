/*
 * Builds, depending on kind, either the activity-scoped LayerAttributeEditor or an
 * AttributeViewModelFactory for the fragment.
 */
package app.attr.editor

import android.os.BaseBundle
import androidx.lifecycle.ViewModelProvider

class ViewModelLambda(private val fragment: AddEditAttributeFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        if (kind == 0) {
            ViewModelProvider(fragment.requireActivity())[LayerAttributeEditor::class]
        } else {
            val factory = fragment.viewModelAssistedFactory
            val bundle: BaseBundle? = fragment.arguments
            // Int.MIN_VALUE stands for an absent "attribute_index", so missing arguments or a
            // missing key give a null index.
            AttributeViewModelFactory(
                factory,
                bundle?.getInt("attribute_index", Int.MIN_VALUE)?.takeIf { it != Int.MIN_VALUE },
                fragment.attributeEditor
            )
        }
}
