/*
 * Captures every argument of one ScaffoldLayouts.scaffold call so the call can be replayed later.
 * The invoke method casts its first argument to a Composer and passes the stored fields back in
 * the order the constructor received them, then returns VoidValue.INSTANCE. This is the shape of a
 * Compose restart lambda, which runs again when its scope recomposes.
 */
package app.ui;

import app.functions.ComposableFunction3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.theme.LayoutScope;
import app.ui.material.ScaffoldShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScaffoldContentLambda implements Function2 {
    public final Function2 bottomBar;
    public final Function2 floatingActionButton;
    public final Function2 snackbarHost;
    public final Function2 topBar;
    public final Function2 extraContent;

    public final Function2 bottomSpacing;
    public final ScaffoldColors colors;
    public final boolean fab;
    public final ComposableFunction3 paddingInfo;
    public final ScaffoldShape contentColor;
    public final Function1 tonalElevation;
    public final ComposableLambda backgroundColor;
    public final Function2 height;
    public final LayoutScope maxHeight;
    public final int changedFlags;
    public final int sizeFlags;

    /**
     * Arguments are stored by position, not by field name. The first Function2 goes into
     * bottomSpacing and is passed first, the ScaffoldShape goes into contentColor, i goes into
     * sizeFlags and i2 into changedFlags. To see what scaffold receives, follow the position, not
     * the field name.
     */
    public ScaffoldContentLambda(Function2 function2, ComposableFunction3 composableFunction3, Function2 function22, Function2 function23, Function2 function24, Function2 function25, Function2 function26, boolean z, ScaffoldColors scaffoldColors, ScaffoldShape scaffoldShape, Function1 function1, ComposableLambda composableLambda, Function2 function27, LayoutScope layoutScope, int i, int i2) {
        this.bottomSpacing = function2;
        this.paddingInfo = composableFunction3;
        this.topBar = function22;
        this.bottomBar = function23;
        this.floatingActionButton = function24;
        this.snackbarHost = function25;
        this.extraContent = function26;
        this.fab = z;
        this.colors = scaffoldColors;
        this.contentColor = scaffoldShape;
        this.tonalElevation = function1;
        this.backgroundColor = composableLambda;
        this.height = function27;
        this.maxHeight = layoutScope;
        this.sizeFlags = i;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object i2) {
        Composer composer2 = (Composer) composer;
        // The second invoke argument is never read, so the flags come only from the stored fields.
        // The code ORs 1 into sizeFlags before calling updateChangedFlags, which sets the low bit
        // that Compose uses to force a composable to re-run its body. For example, sizeFlags 6
        // becomes 7. changedFlags goes through updateChangedFlags with no OR.
        ScaffoldLayouts.scaffold(this.bottomSpacing, this.paddingInfo, this.topBar, this.bottomBar, this.floatingActionButton, this.snackbarHost, this.extraContent, this.fab, this.colors, this.contentColor, this.tonalElevation, this.backgroundColor, this.height, this.maxHeight, composer2, RecomposeScopeImplKt.updateChangedFlags(this.sizeFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags));
        return VoidValue.INSTANCE;
    }
}
