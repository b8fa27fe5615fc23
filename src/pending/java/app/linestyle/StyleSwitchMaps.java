/*
 * Fills three tables indexed by ordinal. n90.e_2 slots 0 and 1 hold 1 and 2, n90.d_2 slots 0 to 11
 * hold 1 to 12, and n90.c_2 slot 3 holds 1. The static field holds the n90.e_2 table.
 */
package app.linestyle;

public abstract class StyleSwitchMaps {
    public static final int[] $SwitchMap$n90$e_2;

    static {
        // Sized to n90.e_2's constants; every slot after 1 stays 0.
        int[] unitOrdinals = new int[n90.e_2.values().length];
        try {
            unitOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            unitOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Follows the same index-plus-one rule as the n90.d_2 table in LineStyleMaps.
        int[] styleOrdinals = new int[n90.d_2.values().length];
        try {
            styleOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            styleOrdinals[11] = 12;
        } catch (NoSuchFieldError e) {}
        int[] typeOrdinals = new int[n90.c_2.values().length];
        try {
            typeOrdinals[3] = 1;
        } catch (NoSuchFieldError e) {}
        // Only now is the n90.e_2 table published to the static field.
        $SwitchMap$n90$e_2 = unitOrdinals;
    }
}
