/*
 * Exposes a single shared public array of six fixed integer values that any code in the program
 * can read.
 */
package app.flow;

public abstract class ThemeAttrs {
    public static final int[] themeAttrs = new int[]{
            2130904111,
            2130904112,
            2130904163,
            2130904164,
            2130904165,
            2130904166
    };
}
