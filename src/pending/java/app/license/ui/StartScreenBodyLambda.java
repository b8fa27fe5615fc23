/*
 * Wraps a FileSystemStep and a StartScreen as a three-argument composable body: for any kind,
 * invoke null-checks the scope argument, decides from the changed flags whether to skip, and
 * otherwise draws the step's TopBar for the screen. The three switch branches are identical, so
 * kind changes nothing observable.
 */
package app.license.ui;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;

import g0.u_2;


import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class StartScreenBodyLambda implements Function3 {

    public final int kind;
    public final FileSystemStep handler;
    public final StartScreen screen;

    /**
     * kind is stored, but because all branches match, any value, including values above 1 that
     * reach the default branch, gives the same result.
     */
    public StartScreenBodyLambda(FileSystemStep handler, StartScreen screen, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        int index = this.kind;
        Unit result = Unit.INSTANCE;
        StartScreen startScreen = this.screen;
        FileSystemStep handler = this.handler;
        switch (index) {
            case 0: {
                u_2 boxScope = (u_2)arg1;
                Composer composer = (Composer)arg2;
                int changed = (Integer)arg3;
                boxScope.getClass();
                // Skipping needs bit 0x10 set and bit 0 clear: changed = 0x10 gives 16 and may
                // skip when the composer is skipping, while 0x11 or 0 forces the TopBar call.
                boolean needsCompose = (changed & 0x11) != 16;
                int defaultsBit = changed & 1;
                ComposerImpl impl = (ComposerImpl)composer;
                if (needsCompose || !impl.getSkipping()) {
                    // TopBar receives the fixed flags value 8 in every branch, not the caller's
                    // changed value.
                    handler.TopBar(startScreen, impl, 8);
                } else {
                    impl.skipToGroupEnd();
                }
                return result;
            }
            case 1: {
                u_2 boxScope = (u_2)arg1;
                Composer composer = (Composer)arg2;
                int changed = (Integer)arg3;
                boxScope.getClass();
                boolean needsCompose = (changed & 0x11) != 16;
                int defaultsBit = changed & 1;
                ComposerImpl impl = (ComposerImpl)composer;
                if (needsCompose || !impl.getSkipping()) {
                    handler.TopBar(startScreen, impl, 8);
                } else {
                    impl.skipToGroupEnd();
                }
                return result;
            }
            default: {
                u_2 boxScope = (u_2)arg1;
                Composer composer = (Composer)arg2;
                int changed = (Integer)arg3;
                boxScope.getClass();
                boolean needsCompose = (changed & 0x11) != 16;
                int defaultsBit = changed & 1;
                ComposerImpl impl = (ComposerImpl)composer;
                if (needsCompose || !impl.getSkipping()) {
                    handler.TopBar(startScreen, impl, 8);
                } else {
                    impl.skipToGroupEnd();
                }
                return result;
            }
        }
    }
}
