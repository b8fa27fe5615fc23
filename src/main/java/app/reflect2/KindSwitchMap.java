/*
 * Fills SWITCH_MAP once at class load, giving BOOLEAN, CHAR, BYTE, SHORT, INT, FLOAT, LONG and
 * DOUBLE the values 1 to 8 in that order, so LONG's slot holds 7; every other slot keeps 0.
 */
package app.reflect2;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

// maps primitive type ordinals to switch case numbers
public abstract class KindSwitchMap {
    public static final int[] SWITCH_MAP;

    static {
        // Sized by the enum's run-time constant count, so any constant beyond the eight listed
        // maps to 0.
        int[] cases = new int[PrimitiveType.values().length];
        // Each store is guarded on its own, so a constant absent at run time skips only its own
        // entry.
        try {
            cases[PrimitiveType.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PrimitiveType.CHAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PrimitiveType.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PrimitiveType.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PrimitiveType.INT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PrimitiveType.FLOAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PrimitiveType.LONG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PrimitiveType.DOUBLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = cases;
    }
}
