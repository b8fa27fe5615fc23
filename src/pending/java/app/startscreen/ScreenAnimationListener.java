/*
 * Animation listener that reacts only to the end of an animation: it sets the start screen view
 * model's uiState flag to true and then launches a suspend task on the given scope with the stored
 * callback.
 */
package app.startscreen;

import android.animation.Animator;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;

import coroutines.BlockingRunner;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.tasks.SuspendTaskRunner;

import app.bridge.MultiAdapter;

public final class ScreenAnimationListener implements Animator.AnimatorListener {
    public final MultiAdapter callback;
    public final StartScreen screen;
    public final CoroutineScope scope;

    public ScreenAnimationListener(StartScreen startScreen, CoroutineScope coroutineScope, MultiAdapter multiAdapter) {
        this.screen = startScreen;
        this.scope = coroutineScope;
        this.callback = multiAdapter;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        MutableStateFlow mutableStateFlow = this.screen.getViewModel().uiState;
        Boolean bool = Boolean.TRUE;
        mutableStateFlow.setValue(bool);
        // The flag is set before the launch, so the task starts with the flag already true; the
        // task is SuspendTaskRunner kind 7 over the same scope.
        BlockingRunner.launch(this.scope, null, null, new SuspendTaskRunner(this.callback, this.scope, null, 7), 3);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
