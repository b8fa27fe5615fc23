/*
 * Tests whether a text width, halved when the paint centres text, pushes past the limit once the
 * offset is added: for example, width 40 centred plus offset 10 gives 30, which beats limit 25, so
 * the result is true.
 */
package app.db.schema;

import android.graphics.Paint;

public final class TextFitPredicate implements kotlin.jvm.functions.Function1 {
    public final float limit;
    public final float offset;
    public final Paint paint;

    public TextFitPredicate(float limit, float offset, Paint paint) {
        this.limit = limit;
        this.offset = offset;
        this.paint = paint;
    }

    @Override
    public final Object invoke(Object obj) {
        float f = offset + (((Float) obj).floatValue() * (paint.getTextAlign() == Paint.Align.CENTER ? 0.5f : 1.0f));
        float f2 = limit;
        return Boolean.valueOf(f2 < f);
    }
}
