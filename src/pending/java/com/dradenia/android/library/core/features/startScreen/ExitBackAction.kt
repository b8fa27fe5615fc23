package com.dradenia.android.library.core.features.startScreen

import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimation
import o.zzrk

/**
 * Back handler forwarding the back button press to the screen.
 */
internal class ExitBackAction(private val screen: StartScreen) : setFastScrollStyle(0),
    setLayoutAnimation<drawableHotspotChanged> {

    override fun invoke(): drawableHotspotChanged {
        onBack()
        return drawableHotspotChanged
    }

    /**
     * Reports BACK_BUTTON as the source; handleBackPress always returns true, so the press is
     * consumed.
     */
    fun onBack() {
        screen.handleBackPress(zzrk.write.BACK_BUTTON)
    }
}
