package app.activity

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A screen that holds view models: their store, and the factory and creation extras they are made
 * with (the start screen's view models are created through it).
 */
interface ScreenHost : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    /**
     * Factory of the screen's view models.
     */
    val viewModelFactory: ViewModelProvider.Factory
        get() = defaultViewModelProviderFactory

    /**
     * Extras the screen's view models are created with.
     */
    val creationExtras: CreationExtras
        get() = defaultViewModelCreationExtras
}
