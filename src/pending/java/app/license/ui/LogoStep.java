package app.license.ui;

import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.compose.ScopedLambda;
import app.dispatch.ComposeRestartLambda;
import app.ui4.AnalyticsParams;
import app.ui4.SystemBarsColors;
import app.startscreen.BaseStep;
import app.startscreen.DisplayMode;
import app.startscreen.StartScreenContent;
import app.support.ChannelUtils;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.gis.t4gis.R;

import app.ui.delegate.b0_2;
import app.ui.delegate.s;

import kotlinx.coroutines.CoroutineScope;

import k1.h0_2;
import k1.i1_2;
import k1.k;
import k1.l_2;
import k1.r_2;
import k1.y0_2;

/**
 * Opening start-screen step. It is shown only during set-up, fullscreen, with system bars matching
 * the background.
 */
public final class LogoStep extends BaseStep {
    public final j80.h_2 eventChannel = ChannelUtils.createChannel(0, 7, null);

    public LogoStep(AnalyticsParams params) {
        super("LOGO", params);
    }

    @Override
    public final void Content(StartScreen screen, l_2 composer, int changed) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(-662370124);
        int dirty = (composerImpl.f(screen) ? 4 : 2) | changed | (composerImpl.f(this) ? 32 : 16);
        if (composerImpl.O(dirty & 1, (dirty & 0x13) != 18)) {
            Object remembered = composerImpl.L();
            if (remembered == k.a) {
                remembered = r_2.n(composerImpl);
                composerImpl.h0(remembered);
            }
            CoroutineScope bgScope = (CoroutineScope) remembered;
            y0_2 uiState = androidx.compose.runtime.d_2.b(screen.getViewModel().uiState, composerImpl, 0, 1);
            r_2.a(StatusIconKt.localStatusIcon.a(Boolean.FALSE), ScreenComposables.composableLambda2, composerImpl, 56);
            ComposablesKt.TwoLineLayout(u1.h_2.d(970264756, new ScopedLambda(bgScope, this, uiState, 5), composerImpl),
                    ScreenComposables.composableLambda3, ScreenComposables.composableLambda4,
                    ScreenComposables.composableLambda5, null, null,
                    u1.h_2.d(1746225994, new StartScreenContent(screen, 2), composerImpl), composerImpl, 1576374, 48);
        } else {
            composerImpl.R();
        }
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new ComposeRestartLambda(this, screen, changed, 20);
        }
    }

    @Override
    public final SystemBarsColors createLayout(StartScreen screen) {
        // Status bar, navigation bar, divider and background all use this one color.
        long color = s.g;
        int statusBarColor = b0_2.B(color);
        int screenWidth = ScreenMetrics.screenWidth;
        // Light bar and background flags are the inverse of isDarkMode. With false as the
        // fallback, light appearance is the default.
        boolean lightStatusBar = !ResourceStrings.getBoolean(R.bool.isDarkMode, false);
        int navigationBarColor = b0_2.B(color);
        int navigationDividerColor = b0_2.B(color);
        boolean lightNavigationBar = !ResourceStrings.getBoolean(R.bool.isDarkMode, false);
        int backgroundColor = b0_2.B(color);
        boolean lightBackground = !ResourceStrings.getBoolean(R.bool.isDarkMode, false);
        return new SystemBarsColors(statusBarColor, lightStatusBar, navigationBarColor, navigationDividerColor,
                lightNavigationBar, backgroundColor, lightBackground);
    }

    @Override
    public final DisplayMode getDisplayMode() {
        return DisplayMode.FULLSCREEN;
    }

    @Override
    public final boolean shouldShow(boolean setUp, boolean force) {
        // Appears only during set-up. The force flag has no effect here.
        return setUp;
    }
}
