package app.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class LocalDefaults {
    /**
     * Built once at class load. Every reader without a provided value sees c1.c2_2.a.
     */
    public static final ProvidableCompositionLocal defaults = CompositionLocalKt.staticCompositionLocalOf(c1.c2_2.a);
}
