/*
 * Holds a lookup table from GeometryType ordinals to case numbers 1 to 6, filled once in the
 * static initializer, next to a second table sized from VisibilityMode. Slots for ordinals not
 * listed below stay 0.
 */
package app.db.schema;

import app.data.GeometryType;

import app.panel.VisibilityMode;

public abstract class EnumSwitchMaps {
    /**
     * Read as geometryTypeCases[type.ordinal()]: ordinals 0, 3, 1, 4, 2, 5 get cases 1 through 6
     * in that order, so ordinal 3 yields 2 and ordinal 5 yields 6.
     */
    public static final int[] geometryTypeCases;

    static {
        // this table is built but never kept
        int[] iArr = new int[VisibilityMode.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        int[] iArr2 = new int[GeometryType.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[3] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[1] = 3;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr2[4] = 4;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr2[2] = 5;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr2[5] = 6;
        } catch (NoSuchFieldError unused10) {
        }
        geometryTypeCases = iArr2;
    }
}
