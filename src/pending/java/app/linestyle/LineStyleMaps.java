/*
 * Fills two tables indexed by ordinal. n90.c_2 slots 0 to 7 hold 1 to 8, and n90.d_2 slots 0 to 11
 * hold 1 to 12. Each slot holds its index plus one, so slot 5 holds 6. A slot left at 0 means no
 * case number.
 */
package app.linestyle;

public abstract class LineStyleMaps {
    public static final int[] $SwitchMap$n90$c_2;

    static {
        // The table length equals the number of n90.c_2 constants.
        int[] ordinals = new int[n90.c_2.values().length];
        // Each store sits in its own try, so later stores still run if an earlier one is skipped.
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[7] = 8;
        } catch (NoSuchFieldError e) {}
        // Static initialisation runs once per class load, so the table is filled once before any
        // read.
        $SwitchMap$n90$c_2 = ordinals;
        // Second table, sized by n90.d_2's constants and filled with the same index-plus-one rule
        // up to slot 11.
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
    }
}
