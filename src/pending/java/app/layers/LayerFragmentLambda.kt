/*
 * Provides one of three results to the layer attributes fragment, chosen by id. Id 0 fetches the
 * LayerViewModel shared through the activity. Id 1 builds the view model factory from the
 * fragment's assisted factory and that view model. Any other id starts adding a new attribute.
 */
package app.layers

import android.os.Bundle
import app.attr.editor.AddEditAttributeFragment
import attributeedit.LayerViewModel
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import errors.Preconditions
import app.helper.FragmentHelper
import app.layers.GpsSettingsScreen as LayerAttributesFragment
import app.layers.ViewModelFactory as AttributesViewModelFactory
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import viewmodel.ViewModelProviders

/**
 * Actions of the layer attributes fragment, selected by [id].
 */
class LayerFragmentLambda(
    val fragment: LayerAttributesFragment,
    val id: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                // view model shared with the hosting activity
                var layerViewModel: LayerViewModel? = null
                val activity = fragment.requireActivity()
                val store = activity.viewModelStore
                val factory = activity.defaultViewModelProviderFactory
                // Uses the activity's store, factory and creation extras, so the returned instance
                // is scoped to the activity and shared with anything else that requests it there.
                val provider = ViewModelProviders.create(factory, store, factory, activity.defaultViewModelCreationExtras)
                val modelClass = LayerViewModel::class
                val name = modelClass.qualifiedName
                if (name != null) {
                    layerViewModel = provider.getViewModel(
                        modelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name
                    ) as LayerViewModel
                } else {
                    // A class without a qualified name cannot form the key, so the lookup fails
                    // here.
                    Preconditions.throwIllegalArgument("Local and anonymous classes can not be ViewModels")
                }
                layerViewModel
            }

            1 -> {
                val assistedFactory = fragment.viewModelAssistedFactory
                val layerViewModel = fragment.layerViewModel
                AttributesViewModelFactory(assistedFactory, layerViewModel, 0)
            }

            else -> {
                // When the view model reports that it cannot edit, nothing happens and no message
                // is shown.
                if (fragment.viewModel.canEdit()) {
                    if (fragment.layerViewModel.layer.permissions.attributesAdding) {
                        // show editor for a new attribute
                        val activity = fragment.requireActivity()
                        val addFragment = AddEditAttributeFragment()
                        // The Bundle is empty: no attribute_index is passed, unlike the edit
                        // action in AttributeActionLambda.
                        addFragment.arguments = Bundle()
                        FragmentHelper.showFragment(addFragment, activity)
                    } else {
                        val text = ResourceStrings.getString(R.string.layer_cannot_have_attributes_added_to_it)
                        val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                        toast.text = text
                        toast.show(0L)
                    }
                }
                Unit
            }
        }
    }
}
