/*
 * Zero-argument function that returns one view-model member of the start screen, chosen by kind: 0
 * gives the default factory, 1 the view model store, and any other value the default creation
 * extras.
 */
package app.startscreen;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ScreenProvider implements Function0 {
    public final int kind;
    public final StartScreen screen;

    public ScreenProvider(StartScreen startScreen, int i) {
        this.kind = i;
        this.screen = startScreen;
    }

    @Override
    public final Object invoke() {
        // StartScreen is used through its ComponentActivity view-model members.
        ComponentActivity host = this.screen;
        // Each call reads the activity again; nothing is cached here.
        switch (this.kind) {
            case 0:
                return host.getDefaultViewModelProviderFactory();
            case 1:
                return host.getViewModelStore();
            default:
                return host.getDefaultViewModelCreationExtras();
        }
    }
}
