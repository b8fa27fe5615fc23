/*
 * Draw block that strokes one straight line in color along an edge of the draw area. Kind 0 draws
 * a vertical line down the left side, and any other kind draws a horizontal line across the top.
 * Both place the line's centre half a stroke in from the edge, so the full stroke width lies
 * inside the area.
 */
package app.ui;

public final class OffsetDrawBlock implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final float thickness;
    public final long color;

    public OffsetDrawBlock(float thickness, int kind, long color) {
        this.kind = kind;
        this.thickness = thickness;
        this.color = color;
    }

    @Override
    public final Object invoke(Object drawScope) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        float thickness = this.thickness;
        switch (kind) {
            case 0:
                {
                    j2.d_2 scope = (j2.d_2) drawScope;
                    // scope.X turns thickness into the width used both for the stroke and for the
                    // half-width offset. For example, a width of 4 puts the line at 2, so the
                    // stroke covers 0 to 4.
                    float strokePx = scope.X(thickness);
                    // vertical line at half the stroke width, from the top to the bottom edge
                    long start = (long) Float.floatToRawIntBits(scope.X(thickness) / 2.0F) << 32
                            | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
                    float x = scope.X(thickness) / 2.0F;
                    // Points pack x in the high 32 bits and y in the low ones, so the low half of
                    // scope.d() is the area's height and the line ends on the bottom edge.
                    float bottom = Float.intBitsToFloat((int) (scope.d() & 0xffffffffL));
                    long end = (long) Float.floatToRawIntBits(x) << 32
                            | 0xffffffffL & Float.floatToRawIntBits(bottom);
                    j2.d_2.p0(scope, color, start, end, strokePx, 0, null, 496);
                    return unit;
                }
            default:
                {
                    j2.d_2 scope = (j2.d_2) drawScope;
                    float strokePx = scope.X(thickness);
                    // horizontal line at half the stroke width, from the left to the right edge
                    float y = scope.X(thickness) / 2.0F;
                    long zeroBits = Float.floatToRawIntBits(0.0F);
                    long start = Float.floatToRawIntBits(y) & 0xffffffffL | zeroBits << 32;
                    // The high half of scope.d() is the width, so this line runs from x 0 to the
                    // right edge.
                    float right = Float.intBitsToFloat((int) (scope.d() >> 32));
                    float endY = scope.X(thickness) / 2.0F;
                    long end = (long) Float.floatToRawIntBits(right) << 32
                            | 0xffffffffL & Float.floatToRawIntBits(endY);
                    j2.d_2.p0(scope, color, start, end, strokePx, 0, null, 496);
                    return unit;
                }
        }
    }
}
