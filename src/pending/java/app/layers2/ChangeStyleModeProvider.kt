package app.layers2

import androidx.lifecycle.ViewModelProvider
import app.attr.editor.LayerAttributeEditor
import com.dradenia.locus.gis.project.layers.StyleMode
import org.greenrobot.eventbus.EventBus
import viewmodels.AssistedViewModelFactory

/**
 * Providers and actions used by [ChangeStyleModeFragment], selected by [kind].
 */
class ChangeStyleModeProvider(
    private val fragment: ChangeStyleModeFragment,
    private val kind: Int
) : () -> Any? {

    /**
     * Kind 3 falls to the last branch and returns the parent's editor.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> AssistedViewModelFactory(fragment.viewModelAssistedFactory, fragment.parentViewModel, 2)
            1 -> {
                val model = fragment.viewModelLazy.value
                // The mode is written to the layer before posting, so subscribers to
                // RefreshEvent read the new value.
                model.state.layer.styleMode = model.styleModeState.value as StyleMode
                EventBus.getDefault().post(RefreshEvent.INSTANCE)
                // refresh() closes the screen: BaseComposeFragment removes it on the RefreshState.
                model.refresh()
                Unit
            }
            2 -> {
                fragment.dismiss()
                Unit
            }
            else -> ViewModelProvider(fragment.requireParentFragment())[LayerAttributeEditor::class]
        }
    }
}
