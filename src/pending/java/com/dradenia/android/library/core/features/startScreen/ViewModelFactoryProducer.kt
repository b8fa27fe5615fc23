/*
 * Factory producer passed to zzgn in StartScreen. Each invoke returns the activity's
 * defaultViewModelProviderFactory, typed as compareTo.write.
 */
package com.dradenia.android.library.core.features.startScreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import o.compareTo
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

/**
 * Provides the default view model factory of the activity.
 */
class ViewModelFactoryProducer(private val receiver: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): compareTo.write {
        return getFactory()
    }

    fun getFactory(): compareTo.write {
        return receiver.defaultViewModelProviderFactory
    }
}
