package com.dradenia.locus.gis.gui.layerDb

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import o.zzgw

/**
 * Supplies the creation extras from the given producer, otherwise the default
 * ones of the owner when it provides them, otherwise empty extras.
 */
class AddEditAttributeDialog64(private val animation: (() -> zzgw?)?,
                               private val cache: Lazy<ViewModelStoreOwner>) : () -> zzgw {
    override fun invoke(): zzgw {
        // Order: the producer first, then the owner's defaults if it is a zzfo, then the empty
        // zzgw.read; a null from the producer falls through.
        return animation?.invoke()
            ?: (cache.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: zzgw.read
    }
}
