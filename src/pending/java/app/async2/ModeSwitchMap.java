/*
 * Builds an int table indexed by DragStatus ordinal once at class load; ordinal 2 maps to 1 and
 * any other entry stays 0.
 */
package app.async2;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$gestures$DragStatus;

    static {
        int[] map = new int[DragStatus.values().length];
        try {
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$gestures$DragStatus = map;
    }
}
