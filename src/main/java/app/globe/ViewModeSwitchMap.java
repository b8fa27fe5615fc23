/*
 * Holds a static table indexed by ViewMode ordinal, where V11's slot is 1 and V2's stays 0.
 */
package app.globe;

public abstract class ViewModeSwitchMap {

    public static final int[] $SwitchMap$app$globe$ViewMode;

    static {
        int[] is = new int[ViewMode.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$globe$ViewMode = is;
    }
}
