/*
 * Lazily resolves a ViewModelStoreOwner and hands back one of two of its parts, picked by index:
 * even indices from 0 to 28 return its viewModelStore, while odd indices and every index outside
 * 0..28 return its default CreationExtras. The owner is read through lazyViewModel.value only
 * inside invoke, so building the supplier does not force the owner into existence; the first
 * invoke on any supplier sharing that Lazy does.
 */
package app.dispatch7

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Fits wherever a no-argument producer is expected; index is fixed at construction, so each
 * instance always returns the same kind of value.
 */
class ViewModelExtrasSupplier (
    val lazyViewModel: Lazy<ViewModelStoreOwner>,
    val index: Int
) : Function0<Any?> {

    override fun invoke(): Any {
        return when (index) {
            0 -> lazyViewModel.value.viewModelStore
            // Owners that do not implement HasDefaultViewModelProviderFactory get
            // CreationExtras.Empty instead of null, so invoke never returns null.
            1 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            2 -> lazyViewModel.value.viewModelStore
            3 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            4 -> lazyViewModel.value.viewModelStore
            5 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            6 -> lazyViewModel.value.viewModelStore
            7 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            8 -> lazyViewModel.value.viewModelStore
            9 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            10 -> lazyViewModel.value.viewModelStore
            11 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            12 -> lazyViewModel.value.viewModelStore
            13 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            14 -> lazyViewModel.value.viewModelStore
            15 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            16 -> lazyViewModel.value.viewModelStore
            17 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            18 -> lazyViewModel.value.viewModelStore
            19 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            20 -> lazyViewModel.value.viewModelStore
            21 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            22 -> lazyViewModel.value.viewModelStore
            23 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            24 -> lazyViewModel.value.viewModelStore
            25 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            26 -> lazyViewModel.value.viewModelStore
            27 -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            // Index 28 is the last store case; 29, 30 or -1 all fall to the else branch and yield
            // creation extras, so the even/odd pattern only holds within 0..28.
            28 -> lazyViewModel.value.viewModelStore
            else -> (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
