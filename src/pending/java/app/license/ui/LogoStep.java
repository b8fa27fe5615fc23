/*
 * Shows the full-screen logo step of the start screen, but only during setup. Content keeps a
 * coroutine scope created once for its composition position and collects the view model's uiState.
 * It passes both, with this step, to the first slot of the two-line layout. Three slots are fixed
 * lambdas from ScreenComposables, and the last one is bound to the screen. getSystemBarsColors
 * derives every bar and background colour from one colour value and the dark-mode flag.
 */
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
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.coroutines.EmptyCoroutineContext;


public final class LogoStep extends BaseStep {
    public final j80.h_2 eventChannel = ChannelUtils.createChannel(0, 7, null);

    public LogoStep(AnalyticsParams params) {
        super("LOGO", params);
    }

    @Override
    public final void Content(StartScreen screen, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-662370124);
        // Both parameters are compared with changed rather than by instance. When both are
        // unchanged the flags equal 18 and the body may be skipped.
        int dirty = (composerImpl.changed(screen) ? 4 : 2) | changed | (composerImpl.changed(this) ? 32 : 16);
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            Object remembered = composerImpl.rememberedValue();
            // The scope is created only on first composition and is then reused on every
            // recomposition.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = r_2.n(composerImpl);
                composerImpl.updateRememberedValue(remembered);
            }
            CoroutineScope bgScope = (CoroutineScope) remembered;
            // Recomposes this step whenever the view model publishes a new uiState value.
            State uiState = SnapshotStateKt.collectAsState(screen.getViewModel().uiState, EmptyCoroutineContext.INSTANCE, composerImpl, 0, 1);
            r_2.a(StatusIconKt.localStatusIcon.a(Boolean.FALSE), ScreenComposables.composableLambda2, composerImpl, 56);
            ComposablesKt.TwoLineLayout(ComposableLambdaKt.composableLambda(composerImpl, 970264756, true, new ScopedLambda(bgScope, this, uiState, 5)),
                    ScreenComposables.composableLambda3, ScreenComposables.composableLambda4,
                    ScreenComposables.composableLambda5, null, null,
                    ComposableLambdaKt.composableLambda(composerImpl, 1746225994, true, new StartScreenContent(screen, 2)), composerImpl, 1576374, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeRestartLambda(this, screen, changed, 20));
        }
    }

    @Override
    public final SystemBarsColors getSystemBarsColors(StartScreen screen) {
        // All four colour ints come from converting this one value, so the status bar, navigation
        // bar, divider and background share a colour.
        long color = s.g;
        int statusBarColor = b0_2.B(color);
        int screenWidth = ScreenMetrics.screenWidth;
        // Each light flag is the negation of the dark-mode boolean, which defaults to false, so
        // without that resource every bar counts as light.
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
        // The result depends on setUp alone; force is not read.
        return setUp;
    }
}
