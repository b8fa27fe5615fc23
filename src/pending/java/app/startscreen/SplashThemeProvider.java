/*
 * Suspend lambda that combines a skip flag and the current start page into system bar colors for
 * the start screen. The page's own colors are used only when a page exists and the flag is false;
 * otherwise the colors come from splash resources.
 */
package app.startscreen;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.gis.t4gis.R;

import app.ui4.SystemBarsColors;

import app.request.VoidValue;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.Continuation;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import app.common.ResourceStrings;

public final class SplashThemeProvider extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean skipTheme;
    public StartPage settings;
    public final StartScreen screen;

    public SplashThemeProvider(StartScreen startScreen, Continuation continuation2) {
        super(3, continuation2);
        this.screen = startScreen;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = (Boolean) obj;
        StartPage startPage = (StartPage) obj2;
        Continuation continuation2 = (Continuation) obj3;
        // Every call works on a new instance holding the two inputs, so this object keeps no state
        // between calls.
        SplashThemeProvider splashThemeProvider = new SplashThemeProvider(this.screen, continuation2);
        splashThemeProvider.skipTheme = booleanValue;
        splashThemeProvider.settings = startPage;
        return splashThemeProvider.invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.skipTheme;
        StartPage startPage = this.settings;
        ResultKt.throwOnFailure(obj);
        if (startPage != null) {
            // Example: skipTheme true with a page present clears the page, so the code falls
            // through to the resource defaults.
            if (z) {
                startPage = null;
            }
            if (startPage != null) {
                return startPage.getSystemBarsColors(this.screen);
            }
        }
        int i = R.color.splash_screen_background_color;
        int b = ResourceStrings.getColor(i);
        int i2 = R.bool.splash_screen_system_bars_dark_icons;
        // Every color slot gets the splash background color, and every icon flag gets the
        // dark-icons boolean, read with true as the fallback argument.
        return new SystemBarsColors(b, ResourceStrings.getBoolean(i2, true), ResourceStrings.getColor(i), ResourceStrings.getColor(i), ResourceStrings.getBoolean(i2, true), ResourceStrings.getColor(i), ResourceStrings.getBoolean(i2, true));
    }
}
