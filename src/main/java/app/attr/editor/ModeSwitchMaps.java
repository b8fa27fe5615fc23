/*
 * Builds two static lookup tables that turn an enum constant's ordinal into a small case number
 * for switch statements. Each table is sized from its enum's values(), so every ordinal has a
 * slot, and slots that are not assigned keep the int default 0.
 */
package app.attr.editor;

import app.data.GeometryType;

public abstract class ModeSwitchMaps {
    public static final int[] $SwitchMap$app$data$GeometryType;
    public static final int[] $SwitchMap$app$attr$editor$LayerDbOpenMode;

    static {
        // GeometryType ordinals 0 to 5 get case numbers 1 to 6 in the order 0, 3, 1, 4, 2, 5; for
        // example, ordinal 3 maps to case 2.
        int[] iArr = new int[GeometryType.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$data$GeometryType = iArr;
        // Only ordinal 2 gets a case number: NEW_IMPORT in LayerDbOpenMode's declared order gets
        // case 1, while DISPLAY and NEW_EMPTY stay 0.
        int[] modeArr = new int[LayerDbOpenMode.values().length];
        try {
            modeArr[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$attr$editor$LayerDbOpenMode = modeArr;
    }
}
