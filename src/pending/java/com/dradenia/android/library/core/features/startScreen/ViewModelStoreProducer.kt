/*
 * Store producer passed to zzgn in StartScreen. Each invoke reads the receiver's view model store
 * anew.
 */
package com.dradenia.android.library.core.features.startScreen

import o.ResultReceiver
import o.getKey
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

/**
 * Provides the view model store of the activity.
 */
class ViewModelStoreProducer(private val receiver: ResultReceiver) : Lambda<getKey>(0),
    Function0<getKey> {

    override fun invoke(): getKey {
        return getStore()
    }

    fun getStore(): getKey {
        return receiver.getViewModelStore()
    }
}
