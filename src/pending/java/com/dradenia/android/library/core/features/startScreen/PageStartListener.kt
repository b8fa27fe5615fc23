/*
 * Attached to the transition AnimatorSet next to PageAnimationEndListener. When the transition
 * starts, it sets the bar visibility state to false, and StartScreenContent reads that state.
 */
package com.dradenia.android.library.core.features.startScreen

import android.animation.Animator

/**
 * Hides the bar as soon as the page transition starts.
 */
class PageStartListener(private val screen: StartScreen) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        screen.pageSwitcher().MediaDescriptionCompat().RemoteActionCompatParcelizer(false)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
