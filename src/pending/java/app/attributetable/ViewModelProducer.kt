package app.attributetable

import androidx.lifecycle.j1_2
import androidx.lifecycle.l_2
import q6.a_2

public class ViewModelProducer(
  @JvmField public val ownerLazy: Lazy<*>,
  @JvmField public val kind: Int,
) : Function0<Any> {
  // Even kinds up to 28 yield the owner's t() result; every other kind yields the
  // owner's k() result, or a_2.b when the owner is not an l_2.
  public override fun invoke(): Any = when (kind) {
      // Negative kinds and kinds above 28 fall to else.
      0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 ->
          (ownerLazy.value as j1_2).t()
      else -> {
          // Reading ownerLazy.value initializes the owner; a value that is not j1_2 throws
          // ClassCastException.
          val owner = ownerLazy.value as j1_2
          if (owner is l_2) owner.k() else a_2.b
      }
  }
}
