/*
 * Draws a LineStyle preview: the style's path along the vertical middle, an optional folder label
 * at top left and a text description of the style at top right. The constructor prepares a
 * pixel-unit style for a reusable painter, plus two text paints. When colorOverride is off, draw
 * swaps the painter's lineStyle.b for the frame and puts it back at the end.
 */
package app.preview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.common.ScreenMetrics;

import app.colors.ColorPalette;
import app.colors.ColorUtils;

import app.gis.GisUtils;

import app.linestyle.LineStylePainter;

import styles.DistanceUnit;

import locus.api.objects.styles.LineStyle;

import route.WarningPath;

/**
 * Drawable used to preview <code>LineStyle</code>.
 */
public final class LineStylePreviewDrawable extends Drawable {

    public final LineStylePainter lineStyleRenderer;
    public final Paint textPaint;
    public final Paint outlinePaint;

    public final LineStyle lineStyle;
    public final boolean showFolder;

    public boolean showText;
    public boolean colorOverride;

    public LineStylePreviewDrawable(LineStyle lineStyle, boolean showFolder) {
        this.lineStyle = lineStyle;
        this.showFolder = showFolder;

        this.textPaint = new Paint();
        this.textPaint.setTextSize(ScreenMetrics.dpToPixels(10f));
        // The outline paint copies the text paint, so it starts with the same 10 dp text size.
        this.outlinePaint = new Paint(this.textPaint);

        // preview properties
        showText = true;
        colorOverride = true;

        // preview support
        ColorUtils.INSTANCE.initTextPaints(
            textPaint,
            outlinePaint,
            ColorPalette.textPrimary,
            ResourceStrings.getAttrColor(android.R.attr.colorBackground)
        );

        // init line style
        LineStyle ls = (LineStyle) this.lineStyle.getCopy();
        // convert line to pixels and make sure line is not too wide
        ls.E = DistanceUnit.PIXELS;
        // Caps ls.D at 10: a value of 14 becomes 10, while 6 stays 6.
        ls.D = Math.min(10f, ls.D);

        // create painter and set fake dotted
        lineStyleRenderer = new LineStylePainter(ls);
        lineStyleRenderer.fakeDottedEnabled = true;
    }

    @Override
    public void draw(Canvas c) {
        // backup line style color
        int lineColorBackup = lineStyleRenderer.lineStyle.b;
        if (!colorOverride) {
            // The value saved above is written back at the end of draw, so the next draw starts
            // from the painter's own value.
            lineStyleRenderer.lineStyle.b = ColorPalette.BASE_COLOR;
        }

        // get drawable dimension
        int width = getBounds().width();
        int height = getBounds().height();

        // paint line style
        float padding2 = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_3q4);
        WarningPath p = new WarningPath(false);
        // The shape runs past the bounds. For 100x40 it spans x from -100 to 200 with its top edge
        // at y 20, so after the clip only x 0 to 100 at that height and below can show, with no
        // path ends or corners. height / 2 is integer division, so a height of 41 also gives 20.
        p.moveTo(-1 * width, height / 2, null, null);
        p.lineTo(2 * width, height / 2, null);
        p.lineTo(2 * width, 2 * height, null);
        p.lineTo(-1 * width, 2 * height, null);

        int saveCount = c.save();
        // restoreToCount in finally removes the clip even if the painter throws.
        c.clipRect(0, 0, width, height);
        try {
            lineStyleRenderer.drawPathGroups(c, null, GisUtils.singletonList(p), null, null);
        } finally {
            c.restoreToCount(saveCount);
        }

        // draw folder information
        if (showFolder) {
            String folderString = ResourceStrings.getString(R.string.folder);

            outlinePaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The outline is drawn first so the filled text sits on top, with the baseline
            // padding2 below the top edge.
            c.drawText(folderString, 0f, padding2, outlinePaint);
            c.drawText(folderString, 0f, padding2, textPaint);
        }

        // draw text
        if (showText) {
            outlinePaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setTextAlign(Paint.Align.RIGHT);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Describes the original lineStyle, not the pixel-converted style, using a new painter
            // on each draw.
            new LineStylePainter(lineStyle)
                    .appendDescription(ssb);
            String text = ssb.toString();

            // An x of width with RIGHT alignment makes the text end at the right edge.
            c.drawText(text, width, padding2, outlinePaint);
            c.drawText(text, width, padding2, textPaint);
        }

        // restore back line color
        lineStyleRenderer.lineStyle.b = lineColorBackup;
    }

    @Override
    public void setAlpha(int alpha) {
        // ignored
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // ignored
    }

    @Override
    public int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN.
        return 0;
    }
}
