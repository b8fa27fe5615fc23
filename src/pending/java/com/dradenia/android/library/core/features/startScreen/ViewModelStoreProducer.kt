package com.dradenia.android.library.core.features.startScreen

import o.ResultReceiver
import o.getKey
import o.setFastScrollStyle
import o.setLayoutAnimation

/**
 * Provides the view model store of the activity.
 */
class ViewModelStoreProducer(private val receiver: ResultReceiver) : setFastScrollStyle(0),
    setLayoutAnimation<getKey> {

    override fun invoke(): getKey {
        return getStore()
    }

    /**
     * Queried on each invoke rather than captured at construction, which happens before onCreate.
     */
    fun getStore(): getKey {
        return receiver.getViewModelStore()
    }
}
