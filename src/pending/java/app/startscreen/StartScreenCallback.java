package app.startscreen;

import app.dialog.NavigationButton;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;

import kotlin.Unit;

/**
 * Start screen callback; only kind 2 is built: the close icon of the file system page's top bar.
 * Like the close icons of the other start pages (StartScreenAction 0, 5 and 9), it sends the
 * TOOLBAR button to the screen, which asks whether to close the app.
 */
public final class StartScreenCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final StartScreen screen;

    public StartScreenCallback(StartScreen startScreen, int i) {
        this.kind = i;
        this.screen = startScreen;
    }

    @Override
    public final Object invoke() {
        this.screen.handleNavigation(NavigationButton.TOOLBAR);
        return Unit.INSTANCE;
    }
}
