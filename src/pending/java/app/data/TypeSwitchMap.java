/*
 * Maps FieldType ordinals to switch case numbers 1 to 6 in a fixed, non-sequential order: 0→1,
 * 3→2, 1→3, 4→4, 2→5 and 5→6.
 */
package app.data;

public abstract class TypeSwitchMap {
    public static final int[] $SwitchMap$app$data$FieldType;

    static {
        // The indices are literal ordinals, so FieldType needs at least six constants for every
        // store below to fit in this array.
        final int[] mapping = new int[FieldType.values().length];
        try {
            mapping[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapping[3] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            mapping[1] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            mapping[4] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            mapping[2] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            mapping[5] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        $SwitchMap$app$data$FieldType = mapping;
    }
}
