package com.dradenia.android.library.core.features.startScreen

import o.ResultReceiver
import o.compareTo
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

/**
 * Provides the default view model factory of the activity.
 */
class ViewModelFactoryProducer(private val receiver: ResultReceiver) : Lambda<compareTo.write>(0),
    Function0<compareTo.write> {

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
