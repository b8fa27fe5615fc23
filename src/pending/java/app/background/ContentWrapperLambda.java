/*
 * Holds every argument of one inner basic dialog call so Compose can replay it on restart. invoke
 * takes the Composer and an ignored int, forces bit 0 of the changed mask on, and forwards the
 * stored fields and both flag masks to DialogsKt.BasicDialogInner in that function's parameter
 * order.
 */
package app.background;

import app.request.VoidValue;
import app.ui7.StyledText;
import app.ui7.MenuItemBase;


import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;



public final class ContentWrapperLambda implements Function2 {
    public final Function0 action;
    public final boolean centerAlign;
    public final int flags0;
    public final int flags1;
    /**
     * Both longs are passed through raw; no unit conversion happens here.
     */
    public final long iconSize;
    public final StyledText label;
    public final long maxIconSize;
    public final Modifier modifier;
    public final Function3 newProgressBar;
    public final MenuItemBase newShape;
    public final StyledText subtextStyle;
    public final ComposableLambda titleStyle;

    public ContentWrapperLambda(Function0 function0, MenuItemBase menuItemBase, StyledText labelSpec, StyledText labelSpec2, Function3 composableFunction3, ComposableLambda composableLambda, boolean z, long j, long j2, Modifier layoutModifier, int flags0, int flags1) {
        this.action = function0;
        this.newShape = menuItemBase;
        this.label = labelSpec;
        this.subtextStyle = labelSpec2;
        this.newProgressBar = composableFunction3;
        this.titleStyle = composableLambda;
        this.centerAlign = z;
        this.iconSize = j;
        this.maxIconSize = j2;
        this.modifier = layoutModifier;
        this.flags0 = flags0;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int y = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags0);
        int i = this.flags1;
        long j = this.iconSize;
        long j2 = this.maxIconSize;
        // Argument order must track the constructor. The two StyledText fields share a type, as do
        // the two longs, so swapping either pair would still compile but pass the wrong label or
        // size.
        DialogsKt.BasicDialogInner(this.action, this.newShape, this.label, this.subtextStyle, this.newProgressBar, this.titleStyle, this.centerAlign, j, j2, this.modifier, composer, y, i);
        return VoidValue.INSTANCE;
    }
}
