/*
 * Shared constant instances, created once when the class loads: two CallbackKind values with kinds
 * 0 and 1, and four MultiTypeCallback values with kinds 0 to 3. A CallbackKind stores only its
 * int.
 */
package app.dispatch;

public final class CallbackKind {
    public static final MultiTypeCallback CALLBACK_ONE;
    public static final MultiTypeCallback CALLBACK_THREE;
    public static final MultiTypeCallback CALLBACK_TWO;
    public static final MultiTypeCallback CALLBACK_ZERO;
    public static final CallbackKind ONE;
    public static final CallbackKind ZERO;
    public final int kind;

    static {
        ZERO = new CallbackKind(0);
        ONE = new CallbackKind(1);
        // Kinds 0 to 3 match none of MultiTypeCallback's numbered cases, so for these dispatch
        // calls finish and onResult takes its default branch.
        CALLBACK_ZERO = new MultiTypeCallback(0);
        CALLBACK_ONE = new MultiTypeCallback(1);
        CALLBACK_TWO = new MultiTypeCallback(2);
        CALLBACK_THREE = new MultiTypeCallback(3);
    }

    public CallbackKind(int kind) {
        this.kind = kind;
    }
}
