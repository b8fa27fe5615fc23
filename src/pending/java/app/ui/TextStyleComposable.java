/*
 * Callback that calls TextStyleView.render with a stored modifier, two colors, a width, a style
 * code and a spacing, passing along the Composer it receives.
 */
package app.ui;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextStyleComposable implements Function2 {

    public final Modifier side;
    public final long color;
    public final float width;
    public final long secondaryColor;
    public final int style;
    public final float spacing;
    public final int flags;
    public final int defaults;

    public TextStyleComposable(Modifier side, long color, float width, long secondaryColor, int style, float spacing, int flags, int defaults) {
        this.side = side;
        this.color = color;
        this.width = width;
        this.secondaryColor = secondaryColor;
        this.style = style;
        this.spacing = spacing;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // flags is ORed with 1 before updateChangedFlags; for example, stored flags of 6 become 7.
        // defaults is forwarded unchanged as the last argument.
        TextStyleView.render(this.side, this.color, this.width, this.secondaryColor, this.style, this.spacing, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
