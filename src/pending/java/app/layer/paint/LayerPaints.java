/*
 * Holds drawing state for one layer: a reusable Rect and three Paints created with flag 1
 * (Paint.ANTI_ALIAS_FLAG), styled FILL or FILL_AND_STROKE, with no colours set here. The static
 * padding is 4 dp converted to pixels once, when the class loads.
 */
package app.layer.paint;

import android.graphics.Paint;
import android.graphics.Rect;

import com.dradenia.locus.gis.project.layers.LayerDb;

import app.common.ScreenMetrics;

public final class LayerPaints {
    public static final float padding = ScreenMetrics.dpToPixels(4.0f);

    public final Paint backgroundPaint;
    public final Rect bounds;

    public final Paint fillPaint;
    public final LayerDb layer;

    public final Paint strokePaint;

    public LayerPaints(LayerDb layer) {
        this.layer = layer;
        this.bounds = new Rect();
        this.fillPaint = new Paint(1);
        this.strokePaint = new Paint(1);
        this.backgroundPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
    }
}
