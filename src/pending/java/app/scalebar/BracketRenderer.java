/*
 * Draws a scale bar as one or two square brackets with text labels onto the Canvas held by a
 * TypedDispatcher. The constructor passes scaled sizes to ScaleBarRenderer, then builds four
 * paints whose widths and text size come from the inherited margin, so they keep the margin they
 * had at construction. drawBracket and drawLabels each switch on the ordinal of the inherited
 * position. Modes 0 to 2 put a single bracket near the bottom edge (centred, left, right) and
 * modes 3 to 5 put it near the top. When a second width or label is given, the layout instead
 * spans the full height, anchored right in modes 2 and 5 and left otherwise.
 */
package app.scalebar;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.download.DownloadStateUtils;

import zoom.ScaleConfig;
import zoom.ZoomController;
import zoom.ZoomState;

import format.HtmlFormatter;

import app.dispatch11.TypedDispatcher;

import app.bridge2.ColorPalette;
import app.bridge2.PaintWrapper;

/**
 * Scale bar drawn as brackets; the position mode decides the edge and side
 * where brackets and labels are placed.
 */
public final class BracketRenderer extends ScaleBarRenderer {

    // Config
    public final int variant;
    public final Side anchor;
    public final PaintWrapper primaryPaint;
    public final PaintWrapper secondaryPaint;
    public final PaintWrapper primaryLabelPaint;
    public final PaintWrapper labelPaint;

    /**
     * The super call receives 120 and 40 times the config scale, each truncated to int, followed
     * by the scale itself; with scale 1.5 those are 180 and 60. The paints are built after that
     * call because strokePaint and textPaint read the inherited margin as it stands once super has
     * returned.
     */
    public BracketRenderer(ZoomController zoomController, ZoomState zoomState, ColorPalette rvRenderContext,
                           ScaleConfig tileConfig) {
        super(
                zoomController,
                zoomState, tileConfig,
                rvRenderContext,
                (int) (120f * tileConfig.getScale()),
                (int) (40f * tileConfig.getScale()),
                tileConfig.getScale()
        );

        // bitmapHeight is 5 times the scale, truncated, so scale 1.5 gives (int) 7.5 = 7. Each
        // size field is written, and visible set to true, only when the new value differs from the
        // current one.
        int bh = (int) (5f * tileConfig.getScale());
        if (bitmapHeight != bh) {
            bitmapHeight = bh;
            visible = true;
        }

        // Zero times any float casts to 0, and a NaN product also casts to 0. So bitmapWidth ends
        // at 0, and visible changes only if bitmapWidth held something else.
        int bw = (int) (0f * tileConfig.getScale());
        if (bitmapWidth != bw) {
            bitmapWidth = bw;
            visible = true;
        }
        this.variant = 1;
        this.anchor = Side.DEFAULT;

        // primaryPaint uses palette colour 1, stroke width 2 × margin and style 1. secondaryPaint
        // uses colour 6, 4 × margin and style 2. With margin 2 the widths are 4 and 8.
        this.primaryPaint = strokePaint(1, 2f, 1);
        this.secondaryPaint = strokePaint(6, 4f, 2);
        // Both label paints get text size 12 × margin, so margin 2 gives 24. primaryLabelPaint has
        // zero stroke width, and labelPaint has 2 × margin with style 2. drawLabels measures all
        // text with labelPaint only.
        this.primaryLabelPaint = textPaint(1, 0f, 1);
        this.labelPaint = textPaint(6, 2f, 2);
    }

    /**
     * Builds a paint with palette colour colorResId and stroke width widthMultiplier × margin. The
     * third argument selects the paint style through PaintWrapper.styleOf. The stroke cap is
     * always PaintWrapper.capOf(2), whatever is passed.
     */
    public final PaintWrapper strokePaint(int colorResId, float widthMultiplier, int cap) {
        PaintWrapper p = new PaintWrapper();
        int color = ColorPalette.getColor(colorResId);
        Paint paint = p.paint;
        paint.setColor(color);
        p.setStrokeWidth(widthMultiplier * margin);
        paint.setStyle(PaintWrapper.styleOf(cap));
        paint.setStrokeCap(PaintWrapper.capOf(2));
        return p;
    }

    /**
     * Uses the same colour and width rule as strokePaint, with shadowMult scaling the margin and
     * stroke choosing the style. Text style is set with (1, 1) and text size to 12 × margin.
     * Margin is read once into a local, so the paint keeps the value of that moment.
     */
    public final PaintWrapper textPaint(int colorResId, float shadowMult, int stroke) {
        PaintWrapper p = new PaintWrapper();
        int color = ColorPalette.getColor(colorResId);
        Paint paint = p.paint;
        paint.setColor(color);
        float margin = this.margin;
        p.setStrokeWidth(shadowMult * margin);
        paint.setStyle(PaintWrapper.styleOf(stroke));
        p.setTextStyle(1, 1);
        p.setTextSize(margin * 12.0f);
        return p;
    }

    /**
     * Draws the bracket lines for the current position mode.
     */
    public final void drawBracket(TypedDispatcher dispatcher, int width1, int width2, PaintWrapper paint, float scale) {
        // Determine the largest segment width
        int maxWidth = Math.max(width1, width2);
        // The position ordinal picks one of six layouts, and any other ordinal draws nothing.
        // Canvas size is read from dispatcher.value on every use, so that value must be a Canvas.
        // A single bracket is drawn when width2 is 0, and maxWidth then equals width1, or 0 if
        // width1 is negative. drawLabels picks its layout from an empty text2 instead, so the two
        // agree only if width2 is 0 exactly when text2 is empty.
        switch (DownloadStateUtils.ordinal(position)) {
            case 0:
                // The single bracket is centred horizontally. With canvas width 300 and maxWidth
                // 100, leftX = round(100) = 100 and rightX = round(200) = 200. Its base sits 10 ×
                // scale above the bottom edge, and both ends rise to half the canvas height; with
                // height 40 and scale 1 the ends run from y 20 to 30.
                if (width2 == 0) {
                    // Single bracket, centered at the bottom
                    int leftX = Math.round((((Canvas) dispatcher.value).getWidth() - maxWidth) * 0.5f);
                    int rightX = Math.round((((Canvas) dispatcher.value).getWidth() + maxWidth) * 0.5f);
                    float bottomY = ((Canvas) dispatcher.value).getHeight() - scale * 10f;
                    dispatcher.drawLine2(leftX, Math.round(bottomY), rightX, Math.round(bottomY), paint);
                    dispatcher.drawLine2(leftX, Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), leftX, Math.round(bottomY), paint);
                    dispatcher.drawLine2(rightX, Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), rightX, Math.round(bottomY), paint);
                } else {
                    // Two brackets, anchored left
                    float leftX = 4f * scale * 0.5f;
                    // Middle line
                    dispatcher.drawLine2(Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(maxWidth + leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    // This two-segment layout is inset 2 × scale from the left. A vertical line
                    // runs from 10 × scale to height − 10 × scale, and a horizontal line crosses
                    // mid-height over maxWidth. The width1 tick covers the upper half and the
                    // width2 tick the lower half, so the two brackets have independent lengths.
                    // With scale 2, height 80 and width1 100: leftX 4, edgeY 20, and a tick at x
                    // 104 from y 20 to 40.
                    float edgeY = scale * 10f;
                    // Full height line at the left end
                    dispatcher.drawLine2(Math.round(leftX), Math.round(edgeY), Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                    // Upper half at the end of the first width
                    float firstX = width1 + leftX;
                    dispatcher.drawLine2(Math.round(firstX), Math.round(edgeY), Math.round(firstX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    // Lower half at the end of the second width
                    float secondX = leftX + width2;
                    // The horizontal line always reaches the longer of width1 and width2, so the
                    // shorter tick stands inside it.
                    dispatcher.drawLine2(Math.round(secondX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(secondX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                }
                break;
            case 1:
                // This single bracket has the same shape as mode 0's, but it starts at the 2 ×
                // scale inset instead of being centred. With scale 2 and maxWidth 100 it spans x 4
                // to 104.
                if (width2 == 0) {
                    // Single bracket, bottom left
                    float leftX = 4f * scale * 0.5f;
                    float rightX = leftX + maxWidth;
                    float bottomY = ((Canvas) dispatcher.value).getHeight() - scale * 10f;
                    dispatcher.drawLine2(Math.round(leftX), Math.round(bottomY), Math.round(rightX), Math.round(bottomY), paint);
                    dispatcher.drawLine2(Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(leftX), Math.round(bottomY), paint);
                    dispatcher.drawLine2(Math.round(rightX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(rightX), Math.round(bottomY), paint);
                } else {
                    // Two brackets, anchored left
                    float leftX = 4f * scale * 0.5f;
                    // This two-segment branch repeats mode 0's left-anchored drawing line for
                    // line.
                    dispatcher.drawLine2(Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(maxWidth + leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    float edgeY = scale * 10f;
                    dispatcher.drawLine2(Math.round(leftX), Math.round(edgeY), Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                    float firstX = width1 + leftX;
                    dispatcher.drawLine2(Math.round(firstX), Math.round(edgeY), Math.round(firstX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    float secondX = leftX + width2;
                    dispatcher.drawLine2(Math.round(secondX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(secondX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                }
                break;
            case 2:
                // This mirrors mode 1 against the right edge. rightX is the canvas width less the
                // 2 × scale inset, and the bracket extends maxWidth to its left. Canvas width 300,
                // scale 2 and maxWidth 100 give x 196 to 296.
                if (width2 == 0) {
                    // Single bracket, bottom right
                    float rightX = ((Canvas) dispatcher.value).getWidth() - 4f * scale * 0.5f;
                    float leftX = rightX - maxWidth;
                    float bottomY = ((Canvas) dispatcher.value).getHeight() - scale * 10f;
                    dispatcher.drawLine2(Math.round(leftX), Math.round(bottomY), Math.round(rightX), Math.round(bottomY), paint);
                    dispatcher.drawLine2(Math.round(rightX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(rightX), Math.round(bottomY), paint);
                    dispatcher.drawLine2(Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(leftX), Math.round(bottomY), paint);
                } else {
                    // Two brackets, anchored right
                    float rightX = ((Canvas) dispatcher.value).getWidth() - 4f * scale * 0.5f;
                    // Middle line
                    dispatcher.drawLine2(Math.round(rightX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(rightX - maxWidth), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    // The right-anchored two-segment layout draws the same lines as the
                    // left-anchored one, with every x measured leftwards from rightX. The width1
                    // and width2 ticks therefore land at rightX − width1 and rightX − width2.
                    float edgeY = scale * 10f;
                    // Full height line at the right end
                    dispatcher.drawLine2(Math.round(rightX), Math.round(edgeY), Math.round(rightX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                    // Upper half at the end of the first width
                    dispatcher.drawLine2(Math.round(rightX - width1), Math.round(edgeY), Math.round(rightX - width1), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    // Lower half at the end of the second width
                    dispatcher.drawLine2(Math.round(rightX - width2), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(rightX - width2), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                }
                break;
            case 3:
                // This is mode 0 moved to the top: the base sits 10 × scale below the top edge and
                // the ends drop to mid-height. With height 40 and scale 1 they run from y 10 to
                // 20.
                if (width2 == 0) {
                    // Single bracket, centered at the top
                    int leftX = Math.round((((Canvas) dispatcher.value).getWidth() - maxWidth) * 0.5f);
                    int rightX = Math.round((((Canvas) dispatcher.value).getWidth() + maxWidth) * 0.5f);
                    float topY = scale * 10f;
                    dispatcher.drawLine2(leftX, Math.round(topY), rightX, Math.round(topY), paint);
                    dispatcher.drawLine2(leftX, Math.round(topY), leftX, Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    dispatcher.drawLine2(rightX, Math.round(topY), rightX, Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                } else {
                    // Two brackets, anchored left
                    float leftX = 4f * scale * 0.5f;
                    // Even in a top mode, the two-segment layout is the full-height, left-anchored
                    // one used by modes 0, 1 and 4.
                    dispatcher.drawLine2(Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(maxWidth + leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    float edgeY = scale * 10f;
                    dispatcher.drawLine2(Math.round(leftX), Math.round(edgeY), Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                    float firstX = width1 + leftX;
                    dispatcher.drawLine2(Math.round(firstX), Math.round(edgeY), Math.round(firstX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    float secondX = leftX + width2;
                    dispatcher.drawLine2(Math.round(secondX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(secondX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                }
                break;
            case 4:
                // Top-left is mode 1's bracket flipped vertically: the base is at 10 × scale and
                // the ends reach down to half the height.
                if (width2 == 0) {
                    // Single bracket, top left
                    float leftX = 4f * scale * 0.5f;
                    float topY = scale * 10f;
                    float rightX = leftX + maxWidth;
                    dispatcher.drawLine2(Math.round(leftX), Math.round(topY), Math.round(rightX), Math.round(topY), paint);
                    dispatcher.drawLine2(Math.round(leftX), Math.round(topY), Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    dispatcher.drawLine2(Math.round(rightX), Math.round(topY), Math.round(rightX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                } else {
                    // Two brackets, anchored left
                    float leftX = 4f * scale * 0.5f;
                    dispatcher.drawLine2(Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(maxWidth + leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    float edgeY = scale * 10f;
                    dispatcher.drawLine2(Math.round(leftX), Math.round(edgeY), Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                    float firstX = width1 + leftX;
                    dispatcher.drawLine2(Math.round(firstX), Math.round(edgeY), Math.round(firstX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    float secondX = leftX + width2;
                    dispatcher.drawLine2(Math.round(secondX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(secondX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                }
                break;
            case 5:
                // Top-right is mode 2's bracket flipped vertically, with rightX and leftX computed
                // the same way.
                if (width2 == 0) {
                    // Single bracket, top right
                    float rightX = ((Canvas) dispatcher.value).getWidth() - 4f * scale * 0.5f;
                    float leftX = rightX - maxWidth;
                    float topY = scale * 10f;
                    dispatcher.drawLine2(Math.round(leftX), Math.round(topY), Math.round(rightX), Math.round(topY), paint);
                    dispatcher.drawLine2(Math.round(rightX), Math.round(topY), Math.round(rightX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    dispatcher.drawLine2(Math.round(leftX), Math.round(topY), Math.round(leftX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                } else {
                    // Two brackets, anchored right
                    float rightX = ((Canvas) dispatcher.value).getWidth() - 4f * scale * 0.5f;
                    // As in mode 2, the two-segment layout here is anchored to the right edge.
                    dispatcher.drawLine2(Math.round(rightX), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(rightX - maxWidth), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    float edgeY = scale * 10f;
                    dispatcher.drawLine2(Math.round(rightX), Math.round(edgeY), Math.round(rightX), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                    dispatcher.drawLine2(Math.round(rightX - width1), Math.round(edgeY), Math.round(rightX - width1), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), paint);
                    dispatcher.drawLine2(Math.round(rightX - width2), Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f), Math.round(rightX - width2), Math.round(((Canvas) dispatcher.value).getHeight() - edgeY), paint);
                }
                break;
        }
    }

    /**
     * Draws the labels next to the brackets for the current position mode.
     */
    public final void drawLabels(TypedDispatcher dispatcher, String text, String text2, PaintWrapper paint2, float scale) {
        // This uses the same ordinal as drawBracket, so labels land beside the lines of the
        // matching mode. text2 must be non-null because its length chooses between the one-label
        // and two-label layouts.
        int mode = DownloadStateUtils.ordinal(position);
        // Paint used to measure the labels
        PaintWrapper paint = labelPaint;

        // Widths and heights come from labelPaint, while drawing uses paint2, so positions match
        // the drawn text only when paint2 has labelPaint's metrics. An ordinal outside 0 to 5
        // draws nothing.
        switch (mode) {
            case 0:
                // The mode 0 single label is centred and placed 10 × scale + 2 × scale + scale =
                // 13 × scale above the bottom, which is 3 × scale above the bracket base. With
                // canvas 300 × 80, scale 2 and a text width of 60, the call gets x 120 and y 54.
                if (text2.length() == 0) {
                    // Centered above the bottom bracket
                    dispatcher.drawTextLine(
                            text,
                            Math.round((((Canvas) dispatcher.value).getWidth() - paint.textWidth(text)) * 0.5f),
                            Math.round(((Canvas) dispatcher.value).getHeight() - 10f * scale
                                    - 4f * scale * 0.5f - scale * 1f),
                            paint2
                    );
                } else {
                    // Left side, one label above and one below the middle
                    float edge = 4f * scale;
                    // For two labels on the left side, x = 4 × scale + scale = 5 × scale, which is
                    // 3 × scale to the right of the bracket's vertical line at 2 × scale.
                    float yOffset = scale * 1f;
                    float x = edge + yOffset;
                    float shift = edge * 0.5f;
                    // The first label's y is half the height less 3 × scale, just above the middle
                    // line; height 80 and scale 2 give 34.
                    dispatcher.drawTextLine(
                            text,
                            Math.round(x),
                            Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f - shift - yOffset),
                            paint2
                    );
                    // The second label goes below the middle line. Its y adds text2's height,
                    // measured with labelPaint, to HtmlFormatter.mulAdd of the height, 0.5, shift
                    // and yOffset, so taller text moves it further down.
                    dispatcher.drawTextLine(
                            text2,
                            Math.round(x),
                            Math.round(HtmlFormatter.mulAdd(((Canvas) dispatcher.value).getHeight(), 0.5f, shift, yOffset)
                                    + paint.textHeight(text2)),
                            paint2
                    );
                }
                break;
            case 1:
                // The bottom-left single label sits 5 × scale from the left and 13 × scale above
                // the bottom, matching mode 1's bracket base at 10 × scale from the bottom.
                if (text2.length() == 0) {
                    // Bottom left
                    float edge = 4f * scale;
                    float yOffset = 1f * scale;
                    dispatcher.drawTextLine(
                            text,
                            Math.round(edge + yOffset),
                            Math.round(((Canvas) dispatcher.value).getHeight() - scale * 10f
                                    - edge * 0.5f - yOffset),
                            paint2
                    );
                } else {
                    // Same two-label placement as mode 0.
                    float edge = 4f * scale;
                    float yOffset = scale * 1f;
                    float x = edge + yOffset;
                    float shift = edge * 0.5f;
                    dispatcher.drawTextLine(
                            text,
                            Math.round(x),
                            Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f - shift - yOffset),
                            paint2
                    );
                    dispatcher.drawTextLine(
                            text2,
                            Math.round(x),
                            Math.round(HtmlFormatter.mulAdd(((Canvas) dispatcher.value).getHeight(), 0.5f, shift, yOffset)
                                    + paint.textHeight(text2)),
                            paint2
                    );
                }
                break;
            case 2:
                // The bottom-right single label is right-aligned so the text ends 5 × scale before
                // the right edge. A text 60 wide on a canvas 300 wide at scale 2 gets x 230.
                if (text2.length() == 0) {
                    // Bottom right
                    float edge = 4f * scale;
                    float yOffset = 1f * scale;
                    dispatcher.drawTextLine(
                            text,
                            Math.round(((Canvas) dispatcher.value).getWidth() - edge - yOffset - paint.textWidth(text)),
                            Math.round(((Canvas) dispatcher.value).getHeight() - scale * 10f
                                    - edge * 0.5f - yOffset),
                            paint2
                    );
                } else {
                    // Right side, one label above and one below the middle
                    float edge = 4f * scale;
                    float yOffset = scale * 1f;
                    // Each label is right-aligned by its own width, the first by text and the
                    // second by text2, so both end 5 × scale from the right edge.
                    int x = Math.round(((Canvas) dispatcher.value).getWidth() - edge - yOffset - paint.textWidth(text));
                    float shift = edge * 0.5f;
                    dispatcher.drawTextLine(
                            text,
                            x,
                            Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f - shift - yOffset),
                            paint2
                    );
                    dispatcher.drawTextLine(
                            text2,
                            Math.round(((Canvas) dispatcher.value).getWidth() - edge - yOffset - paint.textWidth(text2)),
                            Math.round(HtmlFormatter.mulAdd(((Canvas) dispatcher.value).getHeight(), 0.5f, shift, yOffset)
                                    + paint.textHeight(text2)),
                            paint2
                    );
                }
                break;
            case 3:
                // This label is centred below the top bracket. Its y is scale + 2 × scale + 10 ×
                // scale plus the measured height of text, so scale 2 and a text height of 20 give
                // 46.
                if (text2.length() == 0) {
                    // Centered below the top bracket
                    dispatcher.drawTextLine(
                            text,
                            Math.round((((Canvas) dispatcher.value).getWidth() - paint.textWidth(text)) * 0.5f),
                            Math.round(scale * 1f + (4f * scale * 0.5f + 10f * scale) + paint.textHeight(text)),
                            paint2
                    );
                } else {
                    // Two-label placement is the left-side layout from mode 0.
                    float edge = 4f * scale;
                    float yOffset = scale * 1f;
                    float x = edge + yOffset;
                    float shift = edge * 0.5f;
                    dispatcher.drawTextLine(
                            text,
                            Math.round(x),
                            Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f - shift - yOffset),
                            paint2
                    );
                    dispatcher.drawTextLine(
                            text2,
                            Math.round(x),
                            Math.round(HtmlFormatter.mulAdd(((Canvas) dispatcher.value).getHeight(), 0.5f, shift, yOffset)
                                    + paint.textHeight(text2)),
                            paint2
                    );
                }
                break;
            case 4:
                if (text2.length() == 0) {
                    // Top left
                    float edge = 4f * scale;
                    float yOffset = 1f * scale;
                    // For the top-left label, x is 5 × scale. y adds the height of text to
                    // HtmlFormatter.mulAdd of edge, 0.5, 10 × scale and yOffset.
                    dispatcher.drawTextLine(
                            text,
                            Math.round(edge + yOffset),
                            Math.round(HtmlFormatter.mulAdd(edge, 0.5f, scale * 10f, yOffset)
                                    + paint.textHeight(text)),
                            paint2
                    );
                } else {
                    // Left-side two-label placement, as in modes 0, 1 and 3.
                    float edge = 4f * scale;
                    float yOffset = scale * 1f;
                    float x = edge + yOffset;
                    float shift = edge * 0.5f;
                    dispatcher.drawTextLine(
                            text,
                            Math.round(x),
                            Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f - shift - yOffset),
                            paint2
                    );
                    dispatcher.drawTextLine(
                            text2,
                            Math.round(x),
                            Math.round(HtmlFormatter.mulAdd(((Canvas) dispatcher.value).getHeight(), 0.5f, shift, yOffset)
                                    + paint.textHeight(text2)),
                            paint2
                    );
                }
                break;
            case 5:
                if (text2.length() == 0) {
                    // Top right
                    float edge = 4f * scale;
                    float yOffset = 1f * scale;
                    // The top-right label is right-aligned like mode 2's, with the vertical
                    // position used in mode 4.
                    dispatcher.drawTextLine(
                            text,
                            Math.round(((Canvas) dispatcher.value).getWidth() - edge - yOffset - paint.textWidth(text)),
                            Math.round(HtmlFormatter.mulAdd(edge, 0.5f, scale * 10f, yOffset)
                                    + paint.textHeight(text)),
                            paint2
                    );
                } else {
                    float edge = 4f * scale;
                    float yOffset = scale * 1f;
                    // Right-side two-label placement, the same as mode 2.
                    int x = Math.round(((Canvas) dispatcher.value).getWidth() - edge - yOffset - paint.textWidth(text));
                    float shift = edge * 0.5f;
                    dispatcher.drawTextLine(
                            text,
                            x,
                            Math.round(((Canvas) dispatcher.value).getHeight() * 0.5f - shift - yOffset),
                            paint2
                    );
                    dispatcher.drawTextLine(
                            text2,
                            Math.round(((Canvas) dispatcher.value).getWidth() - edge - yOffset - paint.textWidth(text2)),
                            Math.round(HtmlFormatter.mulAdd(((Canvas) dispatcher.value).getHeight(), 0.5f, shift, yOffset)
                                    + paint.textHeight(text2)),
                            paint2
                    );
                }
                break;
        }
    }
}
