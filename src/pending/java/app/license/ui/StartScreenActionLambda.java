/*
 * Adapts a FileSystemStep and a StartScreen into a Function2 that Compose can call; the stored
 * action index decides which of the step's composables runs, and the composer from arg1 is
 * forwarded to it.
 */
package app.license.ui;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StartScreenActionLambda implements Function2 {

    public final int actionIndex;
    public final FileSystemStep handler;
    public final StartScreen screen;

    /**
     * The third argument is accepted but never stored, so only actionIndex varies the behavior of
     * instances built from the same handler and screen.
     */
    public StartScreenActionLambda(FileSystemStep handler, StartScreen screen, int ignored, int actionIndex) {
        this.actionIndex = actionIndex;
        this.handler = handler;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int index = this.actionIndex;
        Unit result = Unit.INSTANCE;
        StartScreen startScreen = this.screen;
        FileSystemStep handler = this.handler;
        // arg2 is unboxed, which fails on null, but its value is discarded; the forwarded flags
        // are fixed instead.
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Indices 0 to 3 select fixed sections. Any other value, negative ones included, falls to
        // ChooseRootContent. Only Content receives RecomposeScopeImplKt.updateChangedFlags(1); every other branch passes RecomposeScopeImplKt.updateChangedFlags(9).
        switch (index) {
            case 0:
                handler.Content(startScreen, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                handler.RootDirList(startScreen, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                break;
            case 2:
                handler.TopBar(startScreen, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                break;
            case 3:
                handler.PermissionContent(startScreen, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                break;
            default:
                handler.ChooseRootContent(startScreen, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                break;
        }
        // Every index returns Unit.INSTANCE after the chosen composable finishes.
        return result;
    }
}
