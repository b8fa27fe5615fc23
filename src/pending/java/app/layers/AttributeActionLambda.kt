/*
 * Runs one of three actions on a layer attribute when invoked, chosen by id: 0 removes the
 * attribute from the layer, 1 opens the attribute editor, and any other value makes the attribute
 * the layer's primary one. Each branch reads the fragment's view models, and every branch returns
 * Unit.
 */
package app.layers

import android.os.Bundle
import app.attr.editor.AddEditAttributeFragment
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.StyleMode
import app.common.ResourceStrings
import org.greenrobot.eventbus.EventBus
import app.helper.FragmentHelper
import app.layers.GpsSettingsScreen as LayerAttributesFragment
import app.layers2.RefreshEvent
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils

/**
 * Actions on a single [attribute] of the layer, selected by [id].
 */
class AttributeActionLambda(
    val fragment: LayerAttributesFragment,
    val attribute: Attribute,
    val id: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (id) {
            0 -> {
                // perform removal
                val viewModel = fragment.viewModel
                val id = attribute.id
                viewModel.state.apply {
                    // The scheme index is looked up by attribute id before removal, while the
                    // attribute is still in the scheme. The boolean result then decides between
                    // the success path and the failure toast.
                    val result = project.removeLayerAttribute2(layer, layer.scheme.getIndex(id))
                    if (result) {
                        // step 1: search for any active rules for this layer
                        when (val sm = layer.styleMode) {
                            is StyleMode.Rules -> {
                                // Rules whose condition points at the removed attribute are
                                // switched off so they do not keep referring to it. RefreshEvent
                                // is posted only when at least one rule matched, and nothing
                                // happens when rules is null.
                                sm.rules
                                    ?.filter { it.condition.attributeId == id }
                                    ?.onEach { it.isEnabled = false } // we need to disable all of them
                                    ?.takeIf { it.isNotEmpty() }      // inform that one or more rules are disabled
                                    ?.run { EventBus.getDefault().post(RefreshEvent.INSTANCE) }
                            }

                            else -> Unit
                        }

                        val bus = EventBus.getDefault()
                        // This is posted on every successful removal, after the rules are updated,
                        // whether or not any rule was disabled.
                        bus.post(DefaultCallback.instance)
                        ToastUtils.showShortResource(
                            R.string.process_successful
                        )
                    } else {
                        ToastUtils.showProcessUnsuccessful()
                    }
                }
                return Unit
            }

            1 -> {
                // Without the attributesEditing permission the editor is not opened, and a short
                // warning toast is shown instead.
                if (fragment.layerViewModel.layer.permissions.attributesEditing) {
                    val activity = fragment.requireActivity()

                    // get index in the scheme
                    val idx = fragment.layerViewModel.layer.scheme.getIndex(attribute.id)

                    // show editor
                    AddEditAttributeFragment().apply {
                        arguments = Bundle().apply {
                            // The editor receives the attribute's scheme index under
                            // attribute_index, not the attribute's id.
                            putInt("attribute_index", idx)
                        }
                        FragmentHelper.showFragment(this, activity)
                    }
                } else {
                    val text = ResourceStrings.getString(R.string.attribute_cannot_be_edited_in_this_layer)
                    val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                    toast.text = text
                    toast.show(0L)
                }
                return Unit
            }

            else -> {
                // set attribute as primary
                val viewModel = fragment.viewModel
                val id = attribute.id
                // The id is written to both the flow and the layer, so observers of primaryIdFlow
                // and the stored layer hold the same primary attribute.
                viewModel.primaryIdFlow.value = id
                viewModel.state.layer.primaryAttributeId = id
                return Unit
            }
        }
    }
}
