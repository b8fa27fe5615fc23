package com.dradenia.android.library.core.features.startScreen

import androidx.activity.ComponentActivity as ResultReceiver
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0
import androidx.lifecycle.viewmodel.CreationExtras as zzgw

/**
 * Provides the creation extras of the view model, from the given producer or the activity's defaults.
 */
class SplashStateProvider(
    private val fallback: Function0<*>?,
    private val receiver: ResultReceiver
) : Lambda<zzgw>(0), Function0<zzgw> {

    /**
     * Falls back to the activity's default extras both when no producer is given and when it
     * yields null. StartScreen passes null, so the defaults are always used there.
     */
    fun createExtras(): zzgw {
        val producer = fallback
        if (producer != null) {
            val extras = producer.invoke() as zzgw?
            if (extras != null) {
                return extras
            }
        }
        return receiver.defaultViewModelCreationExtras
    }

    override fun invoke(): zzgw {
        return createExtras()
    }
}
