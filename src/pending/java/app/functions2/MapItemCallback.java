/*
 * Composable content callback that draws one part of the grid-in-polygon screen, chosen by kind.
 * Kinds 0 to 3 draw the reference line field, the points preview, the rows spacing field and the
 * points spacing field; any other kind draws the layer name field. It casts the incoming composer
 * and calls the fragment's matching composable method.
 */
package app.functions2;


import kotlin.jvm.functions.Function2;

import app.request.VoidValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class MapItemCallback implements Function2 {
    public final int kind;
    public final GridInPolygonFragment owner;

    public MapItemCallback(GridInPolygonFragment fragment, int unused, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        GridInPolygonFragment fragment = this.owner;
        Composer c = (Composer) composer;
        ((Integer) intArg).getClass();
        switch (kind) {
            case 0:
                fragment.ReferenceLineField(c, RecomposeScopeImplKt.updateChangedFlags(1));
                return voidValue;
            case 1:
                fragment.PointsPreview(c, RecomposeScopeImplKt.updateChangedFlags(1));
                return voidValue;
            case 2:
                fragment.RowsSpacingField(c, RecomposeScopeImplKt.updateChangedFlags(1));
                return voidValue;
            case 3:
                fragment.PointsSpacingField(c, RecomposeScopeImplKt.updateChangedFlags(1));
                return voidValue;
            default:
                fragment.LayerNameField(c, RecomposeScopeImplKt.updateChangedFlags(1));
                return voidValue;
        }
    }
}
