package com.dradenia.android.library.core.features.startScreen

import o.ResultReceiver
import o.compareTo
import o.setFastScrollStyle
import o.setLayoutAnimation

/**
 * Provides the default view model factory of the activity.
 */
class ViewModelFactoryProducer(private val receiver: ResultReceiver) : setFastScrollStyle(0),
    setLayoutAnimation<compareTo.write> {

    override fun invoke(): compareTo.write {
        return getFactory()
    }

    /**
     * Looked up on each call rather than stored, so it reflects the activity when the lazy view
     * model is created.
     */
    fun getFactory(): compareTo.write {
        return receiver.getDefaultViewModelProviderFactory()
    }
}
