/*
 * Animation listener that sets the start screen view model's selection flag to false as soon as an
 * animation starts; end, cancel and repeat do nothing.
 */
package app.startscreen;

import android.animation.Animator;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AnimationFlagListener implements Animator.AnimatorListener {
    public final StartScreen screen;

    public AnimationFlagListener(StartScreen startScreen) {
        this.screen = startScreen;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // With the flag false, a later deferred removal of the splash view skips fading the
        // loading panel in.
        MutableStateFlow mutableStateFlow = this.screen.getViewModel().selection;
        Boolean bool = Boolean.FALSE;
        mutableStateFlow.setValue(bool);
    }
}
