/*
 * Builds an int table indexed by EffectSpec ordinal once at class load; ordinal 1 maps to 1,
 * ordinal 0 to 2, and any other entry stays 0.
 */
package app.async2;

public abstract class AxisSwitchMap {
    public static final int[] $SwitchMap$gestures$EffectSpec;

    static {
        int[] map = new int[EffectSpec.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$gestures$EffectSpec = map;
    }
}
