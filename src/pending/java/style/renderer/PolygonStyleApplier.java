/*
 * Refreshes the fill and stroke state of a polygon symbolizer before drawing. The fill goes into
 * an ActionItem and the stroke into a y8_2 helper; each is created on the first apply and updated
 * in place on later calls. The helper then receives W0 with the symbolizer's unit type and f.
 */
package style.renderer;

import com.dradenia.locus.gis.project.layers.styles.sld.Fill;
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer;
import com.dradenia.locus.gis.project.layers.styles.sld.Stroke;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import delegate.ActionItem;

public final class PolygonStyleApplier implements StyleApplier {
    /**
     * Must be set before apply, because it is read without a null check.
     */
    public PolygonSymbolizer symbolizer;
    /**
     * Its value holds the current Fill, and drawPolygons fills the clipped area with that fill's
     * color.
     */
    public ActionItem fillState;
    /**
     * drawPolygons outlines the holes and the outer path with this helper; while it is null, no
     * outline is drawn.
     */
    public y8_2 strokeState;

    @Override
    public final void apply(float f) {
        ActionItem actionItem = this.fillState;
        PolygonSymbolizer polygonSymbolizer = this.symbolizer;
        if (actionItem != null) {
            Fill fill = polygonSymbolizer.getFill();
            actionItem.value = fill;
        } else {
            this.fillState = new ActionItem(polygonSymbolizer.getFill());
        }
        y8_2 strokePaint = this.strokeState;
        PolygonSymbolizer polygonSymbolizer2 = this.symbolizer;
        if (strokePaint != null) {
            Stroke stroke = polygonSymbolizer2.getStroke();
            strokePaint.b = stroke;
        } else {
            this.strokeState = new y8_2(polygonSymbolizer2.getStroke());
        }
        y8_2 strokePaint2 = this.strokeState;
        if (strokePaint2 != null) {
            // Only the stroke is scaled, and W0 runs on every apply so a new f always reaches the
            // helper.
            strokePaint2.W0(this.symbolizer.getUnitType(), f);
        }
    }
}
