package app.ui;

import androidx.compose.material3.ContentColorKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class LocalDefaults {
    /**
     * The content color of material3 (LocalContentColor): AppTheme provides the theme's
     * onBackground to it, and text without a color of its own falls back to it. Every reader
     * without a provided value sees material3's default.
     */
    public static final ProvidableCompositionLocal defaults = ContentColorKt.getLocalContentColor();
}
