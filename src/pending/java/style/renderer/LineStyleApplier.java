/*
 * Keeps a stroke helper in step with a line symbolizer. Each apply points the existing helper at
 * the symbolizer's current stroke, or creates one from that stroke on the first call, and then
 * calls W0 on it with the unit type and f. SymbolizerRenderer.drawLines later strokes paths with
 * this helper.
 */
package style.renderer;

import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer;
import com.dradenia.locus.gis.project.layers.styles.sld.Stroke;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

public final class LineStyleApplier implements StyleApplier {
    /**
     * Must be set before apply, because apply reads it without a null check.
     */
    public LineSymbolizer symbolizer;
    /**
     * Null until the first apply; drawLines skips this applier while it is still null.
     */
    public y8_2 strokeState;

    @Override
    public final void apply(float f) {
        y8_2 strokePaint = this.strokeState;
        LineSymbolizer lineSymbolizer = this.symbolizer;
        if (strokePaint != null) {
            Stroke stroke = lineSymbolizer.getStroke();
            // Only the stroke reference is replaced, so the same helper object is kept across
            // apply calls.
            strokePaint.b = stroke;
        } else {
            this.strokeState = new y8_2(lineSymbolizer.getStroke());
        }
        y8_2 strokePaint2 = this.strokeState;
        if (strokePaint2 != null) {
            // The scale f and the symbolizer's unit type are passed on every call, so a helper
            // that was only updated is refreshed for the new scale as well.
            strokePaint2.W0(this.symbolizer.getUnitType(), f);
        }
    }
}
