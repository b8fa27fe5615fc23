/*
 * Suspend lambda that takes a UI state and reacts to it for the start screen: kind 0 starts the
 * main activity on LoadingEvent, and kind 1 asks the view model for the next page on a
 * DefaultFactory state. Both kinds ignore any other state. Each invoke builds a fresh instance
 * through create, which copies screen and kind and stores the state in result, then runs
 * invokeSuspend at once.
 */
package app.startscreen;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;

import app.ui4.UiState;

import app.request.VoidValue;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import app.license.DefaultFactory;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

public final class ScreenFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    /**
     * 0 selects the LoadingEvent branch; any other value selects the DefaultFactory branch.
     */
    public final int kind;
    public final StartScreen screen;

    public ScreenFlowCollector(StartScreen startScreen, Continuation continuation2, int i) {
        super(2, continuation2);
        this.kind = i;
        this.screen = startScreen;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (this.kind) {
            case 0:
                ScreenFlowCollector screenFlowCollector = new ScreenFlowCollector(this.screen, continuation2, 0);
                screenFlowCollector.result = obj;
                return screenFlowCollector;
            default:
                ScreenFlowCollector screenFlowCollector2 = new ScreenFlowCollector(this.screen, continuation2, 1);
                screenFlowCollector2.result = obj;
                return screenFlowCollector2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoidValue voidValue = VoidValue.INSTANCE;
        UiState uiState = (UiState) obj;
        Continuation continuation2 = (Continuation) obj2;
        switch (this.kind) {
            // The lambda never suspends: the result of invokeSuspend is dropped and VoidValue is
            // returned.
            case 0:
                ((ScreenFlowCollector) create(uiState, continuation2)).invokeSuspend(voidValue);
                return voidValue;
            default:
                ((ScreenFlowCollector) create(uiState, continuation2)).invokeSuspend(voidValue);
                return voidValue;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        StartScreen startScreen = this.screen;
        UiState uiState = (UiState) this.result;
        switch (i) {
            case 0:
                // throwOnFailure rethrows if the coroutine was resumed with a failed result,
                // before the state is checked.
                ResultKt.throwOnFailure(obj);
                if (uiState instanceof LoadingEvent) {
                    StartScreen.startMainActivity2(startScreen);
                }
                return voidValue;
            default:
                ResultKt.throwOnFailure(obj);
                // A state of any other type, LoadingEvent included, leaves the page unchanged.
                if (uiState instanceof DefaultFactory) {
                    startScreen.getViewModel().showNextPage();
                }
                return voidValue;
        }
    }
}
