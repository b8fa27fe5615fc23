/*
 * Lazily supplies either the ViewModelStore or the default CreationExtras of a lazily resolved
 * owner, chosen by the kind number. Instances serve as ViewModelLazy producers, so the owner is
 * only resolved when invoke runs.
 */
package app.actions4

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelSupplier<T>(
    val lazyOwner: Lazy<*>,
    val kind: Int,
) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        return when (kind) {
            // even kinds provide the store of the owner
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> {
                val owner = lazyOwner.value as ViewModelStoreOwner
                owner.viewModelStore as T
            }

            // all other kinds provide the default creation extras
            else -> {
                val owner = lazyOwner.value as ViewModelStoreOwner
                // An owner without a default provider factory gets CreationExtras.Empty instead of
                // null.
                val hasDefaultExtras = (owner as? HasDefaultViewModelProviderFactory)
                (hasDefaultExtras?.defaultViewModelCreationExtras ?: CreationExtras.Empty) as T
            }
        }
    }
}
