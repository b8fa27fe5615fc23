/*
 * Holds the arguments of one ScreenFooter.render call and, when invoked with a Composer and an
 * Integer, calls render again with them and returns VoidValue.INSTANCE.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import app.compose.Palette;
import app.compose.lazy.Colors;
import shapes.ShapeSet;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenLambda implements Function2 {
    public final ElevationSpec elevations;
    public final Colors host;
    public final DimensionSpec dimensions;
    public final Palette colors;
    public final TypographyStyle typography;
    public final ShapeSet shapeSet;
    public final Long id;
    public final int flags;
    public final kotlin.jvm.functions.Function1 leading;
    public final kotlin.jvm.functions.Function1 trailing;

    public ScreenLambda(Colors host, Long id, kotlin.jvm.functions.Function1 leading, kotlin.jvm.functions.Function1 trailing, Palette colors, ShapeSet shapeSet, TypographyStyle typography, DimensionSpec dimensions, ElevationSpec elevations, int flags) {
        this.host = host;
        this.id = id;
        this.leading = leading;
        this.trailing = trailing;
        this.colors = colors;
        this.shapeSet = shapeSet;
        this.typography = typography;
        this.dimensions = dimensions;
        this.elevations = elevations;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The low bit is set before updateChangedFlags, marking this as a forced call so render
        // does not skip because its arguments are unchanged.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ScreenFooter.render(host, id, leading, trailing, colors, shapeSet, typography, dimensions, elevations, composer, changedFlags);
        return app.request.VoidValue.INSTANCE;
    }
}
