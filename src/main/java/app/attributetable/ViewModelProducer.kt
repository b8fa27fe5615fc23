package app.attributetable

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

public class ViewModelProducer(
  @JvmField public val ownerLazy: Lazy<*>,
  @JvmField public val kind: Int,
) : Function0<Any> {
  // Even kinds up to 28 yield the owner's t() result; every other kind yields the
  // owner's k() result, or a_2.b when the owner is not an l_2.
  public override fun invoke(): Any = when (kind) {
      // Negative kinds and kinds above 28 fall to else.
      0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 ->
          (ownerLazy.value as ViewModelStoreOwner).viewModelStore
      else -> {
          // Reading ownerLazy.value initializes the owner; a value that is not j1_2 throws
          // ClassCastException.
          val owner = ownerLazy.value as ViewModelStoreOwner
          if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
      }
  }
}
