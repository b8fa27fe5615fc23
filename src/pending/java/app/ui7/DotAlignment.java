package app.ui7;

/**
 * Each constant carries the bias drawDot uses to place the dot at the top or bottom of the box.
 */
public enum DotAlignment {
    TOP(a2.a_2.b),
    BOTTOM(a2.a_2.c);

    public final a2.f_2 bias;

    DotAlignment(a2.f_2 bias) {
        this.bias = bias;
    }
}
