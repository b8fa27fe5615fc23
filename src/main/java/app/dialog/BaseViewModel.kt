package app.dialog

import androidx.lifecycle.ViewModel

/**
 * Base of the screen view models of this package (BelveRexModel extends it and overrides
 * onCleared to unregister its listeners).
 */
abstract class BaseViewModel : ViewModel()
