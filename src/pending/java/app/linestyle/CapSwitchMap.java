/*
 * Fills a table sized to n90.c_2's constants: slot 3 maps to 1 and all other slots stay 0.
 */
package app.linestyle;

public abstract class CapSwitchMap {
    public static final int[] $SwitchMap$n90$c_2;

    static {
        int[] ordinals = new int[n90.c_2.values().length];
        try {
            ordinals[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$n90$c_2 = ordinals;
    }
}
