/*
 * Captures the arguments of one ScaffoldLayouts.modalSheet call and replays them when invoked with
 * a Composer, then returns VoidValue.INSTANCE. The constructor keeps the dismiss state, two
 * composable lambdas, a Modifier, three booleans and a Function1 in the order that modalSheet
 * takes them. The second invoke argument is never read.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SheetContentLambda implements Function2 {
    public final SwipeDismissState barColor;
    public final ComposableLambda bottomBar;
    public final Modifier maxHeight;
    public final boolean enabled;
    public final boolean dismissible;
    public final boolean expanded;
    public final Function1 bottomSpacing;
    public final ComposableLambda bottomBarColor;

    /**
     * Fields are filled by position, not by name. The SwipeDismissState lands in barColor and is
     * passed first, and the Modifier lands in maxHeight and is passed third. Follow the position
     * when mapping these fields to modalSheet's parameters.
     */
    public SheetContentLambda(SwipeDismissState swipeDismissState, ComposableLambda composableLambda, Modifier layoutModifier, boolean z, boolean z2, boolean z3, Function1 function1, ComposableLambda composableLambda2, int i) {
        this.barColor = swipeDismissState;
        this.bottomBar = composableLambda;
        this.maxHeight = layoutModifier;
        this.enabled = z;
        this.dismissible = z2;
        this.expanded = z3;
        this.bottomSpacing = function1;
        this.bottomBarColor = composableLambda2;
    }

    @Override
    public final Object invoke(Object composer, Object i2) {
        Composer composer2 = (Composer) composer;
        // The restart flags are a fixed value; the constructor's flags argument is not used.
        int flags = RecomposeScopeImplKt.updateChangedFlags(12582969);
        ScaffoldLayouts.modalSheet(this.barColor, this.bottomBar, this.maxHeight, this.enabled, this.dismissible, this.expanded, this.bottomSpacing, this.bottomBarColor, composer2, flags);
        return VoidValue.INSTANCE;
    }
}
