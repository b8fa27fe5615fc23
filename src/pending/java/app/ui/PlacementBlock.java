/*
 * Placement callback that puts one measured child at the parent's origin, with the variant chosen
 * by kind. Most kinds call either place, which uses the coordinates as given in every layout
 * direction, or placeRelative, which mirrors x in right-to-left layout. Kind 9 mirrors by hand,
 * and kind 23 indents by a density-scaled amount. Every branch returns Unit.
 */
package app.ui;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;
import app.units.Offset;
import app.collections2.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementBlock implements Function1 {

    /**
     * Selects the branch in invoke. Values not listed in the switch fall to default, which behaves
     * like kind 0.
     */
    public final int kind;

    /**
     * The child measured by the caller. It is only positioned here, never measured or resized.
     */
    public final Placeable placeable;

    /**
     * The placeable comes first and the kind second, the reverse of the order in which the fields
     * are declared.
     */
    public PlacementBlock(Placeable mapRenderer, int i) {
        this.kind = i;
        this.placeable = mapRenderer;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0 to 4, 12 to 14, 16, 20 to 22, 24 and default all place at (0, 0) without
            // mirroring. The child therefore stays at the left edge even in right-to-left layout.
            case 0:
                Placeable.PlacementScope inprogressFlags = (Placeable.PlacementScope) obj;
                // getClass() on the scope acts as a null check: a null scope throws
                // NullPointerException before anything is placed.
                inprogressFlags.getClass();
                inprogressFlags.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 1:
                Placeable.PlacementScope topBottomScrollOsd = (Placeable.PlacementScope) obj;
                topBottomScrollOsd.getClass();
                topBottomScrollOsd.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 2:
                Placeable.PlacementScope topBottomScrollOsd2 = (Placeable.PlacementScope) obj;
                topBottomScrollOsd2.getClass();
                topBottomScrollOsd2.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 3:
                Placeable.PlacementScope topBottomScrollOsd3 = (Placeable.PlacementScope) obj;
                topBottomScrollOsd3.getClass();
                topBottomScrollOsd3.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 4:
                Placeable.PlacementScope migratedLocationProvider = (Placeable.PlacementScope) obj;
                migratedLocationProvider.getClass();
                migratedLocationProvider.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            // Kinds 5 to 8, 10, 11, 15 and 17 to 19 use placeRelative. At x = 0 the child
            // therefore lands at the right edge in right-to-left layout.
            case 5:
                Placeable.PlacementScope mRotationTotalDeg = (Placeable.PlacementScope) obj;
                mRotationTotalDeg.getClass();
                mRotationTotalDeg.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 6:
                Placeable.PlacementScope mRotationTotalDeg2 = (Placeable.PlacementScope) obj;
                mRotationTotalDeg2.getClass();
                mRotationTotalDeg2.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 7:
                Placeable.PlacementScope mRotationTotalDeg3 = (Placeable.PlacementScope) obj;
                mRotationTotalDeg3.getClass();
                mRotationTotalDeg3.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 8:
                Placeable.PlacementScope mRotationTotalDeg4 = (Placeable.PlacementScope) obj;
                mRotationTotalDeg4.getClass();
                mRotationTotalDeg4.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            // Kind 9 reproduces relative placement by hand. It reads the scope's direction and
            // width and draws the placeable itself at the computed offset instead of calling
            // place.
            case 9:
                Placeable.PlacementScope mRotationTotalDeg5 = (Placeable.PlacementScope) obj;
                mRotationTotalDeg5.getClass();
                // A zero-width scope is handled like left-to-right layout and keeps x at 0.
                // Otherwise x would become minus the child width.
                if (mRotationTotalDeg5.getLayoutDirection() == LayoutDirection.Ltr || mRotationTotalDeg5.getWidth() == 0) {
                    // Both paths call prepare$default with the same arguments before draw; only
                    // the x offset differs.
                    MapPosition.prepare$default(mRotationTotalDeg5, this.placeable);
                    this.placeable.draw(Offset.of(0L, this.placeable.zIndex), 0.0f, null);
                } else {
                    MapPosition.prepare$default(mRotationTotalDeg5, this.placeable);
                    // x is packed into the upper 32 bits of the long passed to Offset.of, next to
                    // the zIndex. Example: a scope width of 300 and a child width of 100 give x =
                    // 200, sent as 200L << 32, which puts the child flush right, as placeRelative
                    // would.
                    this.placeable.draw(Offset.of(((long) (mRotationTotalDeg5.getWidth() - this.placeable.getWidth())) << 32, this.placeable.zIndex), 0.0f, null);
                }
                return Unit.INSTANCE;

            case 10:
                Placeable.PlacementScope mRotationTotalDeg6 = (Placeable.PlacementScope) obj;
                mRotationTotalDeg6.getClass();
                mRotationTotalDeg6.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 11:
                Placeable.PlacementScope mRotationTotalDeg7 = (Placeable.PlacementScope) obj;
                mRotationTotalDeg7.getClass();
                mRotationTotalDeg7.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 12:
                Placeable.PlacementScope mRotationTotalDeg8 = (Placeable.PlacementScope) obj;
                mRotationTotalDeg8.getClass();
                mRotationTotalDeg8.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 13:
                Placeable.PlacementScope migratedLocationProvider2 = (Placeable.PlacementScope) obj;
                migratedLocationProvider2.getClass();
                migratedLocationProvider2.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 14:
                Placeable.PlacementScope migratedLocationProvider3 = (Placeable.PlacementScope) obj;
                migratedLocationProvider3.getClass();
                migratedLocationProvider3.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 15:
                Placeable.PlacementScope migratedLocationProvider4 = (Placeable.PlacementScope) obj;
                migratedLocationProvider4.getClass();
                migratedLocationProvider4.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 16:
                Placeable.PlacementScope migratedLocationProvider5 = (Placeable.PlacementScope) obj;
                migratedLocationProvider5.getClass();
                migratedLocationProvider5.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 17:
                Placeable.PlacementScope migratedLocationProvider6 = (Placeable.PlacementScope) obj;
                migratedLocationProvider6.getClass();
                migratedLocationProvider6.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 18:
                Placeable.PlacementScope migratedLocationProvider7 = (Placeable.PlacementScope) obj;
                migratedLocationProvider7.getClass();
                migratedLocationProvider7.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 19:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                placementScope.getClass();
                placementScope.placeRelative(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 20:
                Placeable.PlacementScope placementScope2 = (Placeable.PlacementScope) obj;
                placementScope2.getClass();
                placementScope2.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 21:
                Placeable.PlacementScope placementScope3 = (Placeable.PlacementScope) obj;
                placementScope3.getClass();
                placementScope3.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 22:
                Placeable.PlacementScope placementScope4 = (Placeable.PlacementScope) obj;
                placementScope4.getClass();
                placementScope4.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            // Kind 23 alone shifts the child horizontally by a density-dependent inset instead of
            // starting at x = 0.
            case 23:
                Placeable.PlacementScope migratedLocationProvider8 = (Placeable.PlacementScope) obj;
                migratedLocationProvider8.getClass();
                // x is 12 multiplied by the scope density and rounded; for example, density 2.0
                // gives 24 px and 2.75 gives 33 px. y stays 0, and placeAt is used rather than
                // place.
                migratedLocationProvider8.placeAt(this.placeable, AppHelpers.roundFloatToInt(migratedLocationProvider8.getDensity() * 12.0f), 0, 0.0f);
                return Unit.INSTANCE;

            case 24:
                Placeable.PlacementScope topBottomScrollOsd4 = (Placeable.PlacementScope) obj;
                topBottomScrollOsd4.getClass();
                topBottomScrollOsd4.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            // Any kind above 24, and any negative kind, lands here.
            default:
                Placeable.PlacementScope mRotationTotalDeg9 = (Placeable.PlacementScope) obj;
                mRotationTotalDeg9.getClass();
                mRotationTotalDeg9.place(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;
        }
    }
}
