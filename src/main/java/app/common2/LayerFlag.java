/*
 * Layer kinds as distinct single-bit values (1, 2, 4) that can be OR-ed into one int mask.
 */
package app.common2;

public enum LayerFlag {
    DATABASE(1 << 0),
    MAP_BASIC(1 << 1),
    FILE_DATA(1 << 2);

    /** Numerical representation */
    public final int flag;

    private LayerFlag(int flag) {
        this.flag = flag;
    }
}
