/*
 * This listener is attached to the page transition AnimatorSet by PageSwitchAction. Only the end
 * callback does anything: it sets the view model's finished flag and then launches
 * PageDelayedAction in the given scope to end the splash later. The other three callbacks are
 * empty.
 */
package com.dradenia.android.library.core.features.startScreen

import android.animation.Animator
import kotlinx.coroutines.CoroutineScope
import o.setIsZoomOutEnabled
import androidx.core.splashscreen.SplashScreenViewProvider as zar

/**
 * When the page transition ends, marks it as finished and exits the splash screen.
 */
class PageAnimationEndListener(
    private val screen: StartScreen,
    private val scope: CoroutineScope,
    private val splashView: zar
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // The flag is set before the launch, so it is already true while PageDelayedAction waits.
        screen.pageSwitcher().MediaBrowserCompatItemReceiver().RemoteActionCompatParcelizer(true)

        // exit splash screen
        setIsZoomOutEnabled.MediaBrowserCompatCustomActionResultReceiver(
            scope,
            null,
            null,
            PageDelayedAction(splashView, screen, scope, null),
            3,
            null
        )
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
