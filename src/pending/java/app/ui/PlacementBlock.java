package app.ui;

import app.map.MapPosition;
import app.map.MapRenderer;
import app.units.LayoutDirection;
import app.units.Offset;
import app.collections2.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Placement callback. kind chooses how the one captured placeable is placed; most kinds place it
 * at the origin.
 */
public final class PlacementBlock implements Function1 {

    public final int kind;

    public final MapRenderer placeable;

    public PlacementBlock(MapRenderer mapRenderer, int i) {
        this.kind = i;
        this.placeable = mapRenderer;
    }

    @Override
    public final Object invoke(Object obj) {
        // The kinds differ only in the call used. 0-4, 12-14, 16, 24 and default use
        // place$default. 5-8, 10, 11 and 15-19 use placeRelative$default. 20-22 use placeAt.
        switch (this.kind) {
            case 0:
                MapPosition inprogressFlags = (MapPosition) obj;
                // A null scope throws here, before anything is placed.
                inprogressFlags.getClass();
                MapPosition.place$default(inprogressFlags, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 1:
                MapPosition topBottomScrollOsd = (MapPosition) obj;
                topBottomScrollOsd.getClass();
                MapPosition.place$default(topBottomScrollOsd, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 2:
                MapPosition topBottomScrollOsd2 = (MapPosition) obj;
                topBottomScrollOsd2.getClass();
                MapPosition.place$default(topBottomScrollOsd2, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 3:
                MapPosition topBottomScrollOsd3 = (MapPosition) obj;
                topBottomScrollOsd3.getClass();
                MapPosition.place$default(topBottomScrollOsd3, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 4:
                MapPosition migratedLocationProvider = (MapPosition) obj;
                migratedLocationProvider.getClass();
                MapPosition.place$default(migratedLocationProvider, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 5:
                MapPosition mRotationTotalDeg = (MapPosition) obj;
                mRotationTotalDeg.getClass();
                MapPosition.placeRelative$default(mRotationTotalDeg, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 6:
                MapPosition mRotationTotalDeg2 = (MapPosition) obj;
                mRotationTotalDeg2.getClass();
                MapPosition.placeRelative$default(mRotationTotalDeg2, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 7:
                MapPosition mRotationTotalDeg3 = (MapPosition) obj;
                mRotationTotalDeg3.getClass();
                MapPosition.placeRelative$default(mRotationTotalDeg3, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 8:
                MapPosition mRotationTotalDeg4 = (MapPosition) obj;
                mRotationTotalDeg4.getClass();
                MapPosition.placeRelative$default(mRotationTotalDeg4, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 9:
                MapPosition mRotationTotalDeg5 = (MapPosition) obj;
                mRotationTotalDeg5.getClass();
                // A zero scope width is handled like Ltr, so x stays 0 and a negative offset is
                // never computed.
                if (mRotationTotalDeg5.getLayoutDirection() == LayoutDirection.Ltr || mRotationTotalDeg5.getWidth() == 0) {
                    MapPosition.prepare$default(mRotationTotalDeg5, this.placeable);
                    this.placeable.draw(Offset.of(0L, this.placeable.zIndex), 0.0f, null);
                } else {
                    // prepare runs before draw in both branches.
                    MapPosition.prepare$default(mRotationTotalDeg5, this.placeable);
                    // x sits in the high 32 bits and the low 32 bits are left 0. For example,
                    // width 400 and placeable width 100 give x 300.
                    this.placeable.draw(Offset.of(((long) (mRotationTotalDeg5.getWidth() - this.placeable.width)) << 32, this.placeable.zIndex), 0.0f, null);
                }
                return Unit.INSTANCE;

            case 10:
                MapPosition mRotationTotalDeg6 = (MapPosition) obj;
                mRotationTotalDeg6.getClass();
                MapPosition.placeRelative$default(mRotationTotalDeg6, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 11:
                MapPosition mRotationTotalDeg7 = (MapPosition) obj;
                mRotationTotalDeg7.getClass();
                MapPosition.placeRelative$default(mRotationTotalDeg7, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 12:
                MapPosition mRotationTotalDeg8 = (MapPosition) obj;
                mRotationTotalDeg8.getClass();
                MapPosition.place$default(mRotationTotalDeg8, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 13:
                MapPosition migratedLocationProvider2 = (MapPosition) obj;
                migratedLocationProvider2.getClass();
                MapPosition.place$default(migratedLocationProvider2, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 14:
                MapPosition migratedLocationProvider3 = (MapPosition) obj;
                migratedLocationProvider3.getClass();
                MapPosition.place$default(migratedLocationProvider3, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 15:
                MapPosition migratedLocationProvider4 = (MapPosition) obj;
                migratedLocationProvider4.getClass();
                MapPosition.placeRelative$default(migratedLocationProvider4, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 16:
                MapPosition migratedLocationProvider5 = (MapPosition) obj;
                migratedLocationProvider5.getClass();
                MapPosition.place$default(migratedLocationProvider5, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 17:
                MapPosition migratedLocationProvider6 = (MapPosition) obj;
                migratedLocationProvider6.getClass();
                MapPosition.placeRelative$default(migratedLocationProvider6, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 18:
                MapPosition migratedLocationProvider7 = (MapPosition) obj;
                migratedLocationProvider7.getClass();
                MapPosition.placeRelative$default(migratedLocationProvider7, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 19:
                MapPosition placementScope = (MapPosition) obj;
                placementScope.getClass();
                MapPosition.placeRelative$default(placementScope, this.placeable, 0, 0);
                return Unit.INSTANCE;

            case 20:
                MapPosition placementScope2 = (MapPosition) obj;
                placementScope2.getClass();
                placementScope2.placeAt(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 21:
                MapPosition placementScope3 = (MapPosition) obj;
                placementScope3.getClass();
                placementScope3.placeAt(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 22:
                MapPosition placementScope4 = (MapPosition) obj;
                placementScope4.getClass();
                placementScope4.placeAt(this.placeable, 0, 0, 0.0f);
                return Unit.INSTANCE;

            case 23:
                MapPosition migratedLocationProvider8 = (MapPosition) obj;
                migratedLocationProvider8.getClass();
                // The x offset is 12 times density, rounded. For example, density 2.5 gives 30.
                migratedLocationProvider8.placeAt(this.placeable, AppHelpers.roundFloatToInt(migratedLocationProvider8.getDensity() * 12.0f), 0, 0.0f);
                return Unit.INSTANCE;

            case 24:
                MapPosition topBottomScrollOsd4 = (MapPosition) obj;
                topBottomScrollOsd4.getClass();
                MapPosition.place$default(topBottomScrollOsd4, this.placeable, 0, 0);
                return Unit.INSTANCE;

            // This covers kind 25 and any other unlisted value.
            default:
                MapPosition mRotationTotalDeg9 = (MapPosition) obj;
                mRotationTotalDeg9.getClass();
                MapPosition.place$default(mRotationTotalDeg9, this.placeable, 0, 0);
                return Unit.INSTANCE;
        }
    }
}
