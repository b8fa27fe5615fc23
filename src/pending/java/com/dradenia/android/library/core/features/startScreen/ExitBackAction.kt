package com.dradenia.android.library.core.features.startScreen

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0
import o.zzrk

/**
 * Back handler forwarding the back button press to the screen.
 */
internal class ExitBackAction(private val screen: StartScreen) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke(): Unit {
        onBack()
        return Unit
    }

    /**
     * Reports BACK_BUTTON as the source; handleBackPress always returns true, so the press is
     * consumed.
     */
    fun onBack() {
        screen.handleBackPress(zzrk.write.BACK_BUTTON)
    }
}
