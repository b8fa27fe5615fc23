/*
 * Holds four paint styles for selection points, each coloured from the palette at construction,
 * and picks one for each point in getPaintFor. The sizes live in the mutable baseWidth,
 * strokeWidth and textSize fields and are applied to the chosen paint on every call. The paints
 * are therefore shared and are re-sized for each point they draw.
 */
package app.selection;

import androidx.annotation.NonNull;

import app.colors.ColorPalette;
import app.colors.PaintStyle;
import app.colors.PaintStyleImpl;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

public final class SelectionPaints {

    public final MapSelection owner;

    public float baseWidth;
    public float strokeWidth;
    public float textSize;

    public final PaintStyle normalPaint;

    public final PaintStyle selectedPaint;

    public final PaintStyleImpl hiddenPaint;

    public final PaintStyle activePaint;

    public SelectionPaints(@NonNull MapSelection owner) {
        this.owner = owner;

        PaintStyle normal = new PaintStyleImpl();
        int color = ColorPalette.textPrimary;
        normal.paint.setColor(color);
        this.normalPaint = normal;

        PaintStyle selected = new PaintStyleImpl();
        color = ColorPalette.highlight;
        selected.paint.setColor(color);
        this.selectedPaint = selected;

        PaintStyleImpl hidden = new PaintStyleImpl();
        color = ColorPalette.disabled;
        hidden.paint.setColor(color);
        this.hiddenPaint = hidden;

        PaintStyle active = new PaintStyleImpl();
        color = ColorPalette.active;
        active.paint.setColor(color);
        this.activePaint = active;
    }

    /**
     * A point that is not drawn uses the hidden paint. A drawn point with its label on uses the
     * selected paint. Any other drawn point uses the active paint if its index equals
     * owner.editIndex, and the normal paint otherwise; an editIndex of -1 matches no point.
     */
    @NonNull public final PaintStyle getPaintFor(SelectionPoint sp) {
        PaintStyle paint;
        if (sp.drawn) {
            int idx = this.owner.points.indexOfPoint(sp);
            int editIndex = this.owner.editIndex;
            paint = sp.drawLabel ? this.selectedPaint :
                    (editIndex != -1 && editIndex == idx ? this.activePaint :
                            this.normalPaint);
        } else {
            paint = this.hiddenPaint;
        }

        float width = this.baseWidth;
        // Hidden points are drawn at three quarters of the width, so a base width of 8 becomes 6.
        if (!sp.drawn) width *= 0.75F;
        // Width is set only when it differs from the shared paint's current width.
        if (paint.width != width) paint.setWidth(width);

        paint.strokePaint.setStrokeWidth(this.strokeWidth);

        float size = this.textSize;
        paint.textPaint.setTextSize(size);
        paint.labelPaint.setTextSize(size);
        // The label is cleared because this paint object is shared between points.
        paint.label = "";
        return paint;
    }
}
