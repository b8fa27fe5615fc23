package theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

/**
 * The app theme for Compose content; hands on to {@link AppTheme}.
 */
public final class ThemeKt {

    private ThemeKt() {
    }

    /** Wraps content in the app theme (see {@link AppTheme#ApplyTheme}). */
    public static final void ApplyTheme(boolean darkTheme, ComposableLambda content, Composer composer, int changed, int defaultMask) {
        AppTheme.ApplyTheme(darkTheme, content, composer, changed, defaultMask);
    }
}
