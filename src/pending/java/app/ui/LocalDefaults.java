package app.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class LocalDefaults {
    /**
     * Built once at class load. Every reader without a provided value sees c1.c2_2.a.
     */
    public static final ProvidableCompositionLocal defaults = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), c1.c2_2.a);
}
