/*
 * A Function1 that receives a drawing receiver and passes pairs of packed points, the stored color
 * and a stroke value X(1.0F) to j2.d_2.p0. When thisArg is true, the first pair runs along x =
 * X(0.5F) from y = 0 to the height. The second pair always runs along the width minus X(0.5F),
 * from 0 to the height. The last pair always runs at the height minus X(0.5F), from x = 0 to the
 * width. Width and height are unpacked from drawScope.d().
 */
package app.attributetable;

import kotlin.Unit;

import y2.i0_2;

public final class TrackLambda
implements kotlin.jvm.functions.Function1 {

	public final long color;
	public final boolean thisArg;

	public TrackLambda(long j, boolean z) {
		thisArg = z;
		color = j;
	}

	@Override
	public Object invoke(Object obj) {
        i0_2 canvas2D = (i0_2) obj;
        j2.d_2 drawScope = canvas2D.a;
        canvas2D.a();
        boolean drawFirstLine = thisArg;
        long lineColor = color;
        if (drawFirstLine) {
            // Two floats are packed into one long: the raw bits of x go in the high 32 bits and
            // the raw bits of y, masked, go in the low 32 bits. Here x = X(0.5F) and y = 0.
            long start = (long) Float.floatToRawIntBits(canvas2D.X(0.5F)) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
            float x = canvas2D.X(0.5F);
            // The low 32 bits of drawScope.d() hold the height as float bits, and the high 32 bits
            // hold the width; e.g. a value packing 200f and 50f gives width 200 and height 50.
            float height = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL));
            j2.d_2.p0(canvas2D, lineColor, start,
                    (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL,
                    canvas2D.X(1.0F), 0, null, 496);
        }

        long start = (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.d() >> 32)) - canvas2D.X(0.5F)) << 32
                | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
        float x = Float.intBitsToFloat((int) (drawScope.d() >> 32)) - canvas2D.X(0.5F);
        float height = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL));
        long xBits = Float.floatToRawIntBits(x);
        j2.d_2.p0(canvas2D, lineColor, start, Float.floatToRawIntBits(height) & 0xffffffffL | xBits << 32, canvas2D.X(1.0F), 0, null,
                496);
        // The bottom pair runs from x = 0 to the full width at y = height - X(0.5F); e.g. width
        // 200, height 50 and X(0.5F) = 1 give (0, 49) to (200, 49).
        float y = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL)) - canvas2D.X(0.5F);
        long bottomStart = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        float width = Float.intBitsToFloat((int) (drawScope.d() >> 32));
        float bottomY = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL)) - canvas2D.X(0.5F);
        long widthBits = Float.floatToRawIntBits(width);
        j2.d_2.p0(canvas2D, lineColor, bottomStart, Float.floatToRawIntBits(bottomY) & 0xffffffffL | widthBits << 32, canvas2D.X(1.0F), 0, null, 496);
		return Unit.INSTANCE;
	}
}
