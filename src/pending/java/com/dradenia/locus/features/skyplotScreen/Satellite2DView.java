package com.dradenia.locus.features.skyplotScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.bridge.MultiAdapter;
import callbacks.ViewCallback;
import colors.AuthHost;
import colors.CachePolicy;
import app.colors.ColorPalette;
import app.colors.ColorUtils;
import colors.CsvSeparator;
import colors.DotBase;
import app.colors.IconBuilder;
import colors.PathLayer;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.compass.PressableCircleOverlay;
import app.compass.SatellitesFragment;
import drawing.BitmapRenderer;
import app.gnss.GnssSatellite;
import app.gnss.SatelliteSnrColors;
import app.location2.GnssManager;
import streams.StreamUtils;
import svg.SvgRenderRequest;
import app.util4.AppUtils;
import app.images.ImageUtils;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Skyplot view: a circle with satellites placed by azimuth and elevation, and a row of SNR bars
 * below it with one slot per satellite.
 */
public class Satellite2DView extends View {

    /**
     * A list of paints we will use in different View parts.
     */
    public Paint linePaint;
    public Paint labelPaint;
    public Paint labelStrokePaint;
    public Paint textPaint;
    public Paint textStrokePaint;

    // true if only situation/information should be drawn
    public boolean drawOnlyInfo;

    // padding of view
    public float padding;
    public float barWidth;
    public float barSpacing;
    public int cachedWidth;
    public int cachedHeight;

    public float labelOffset;
    public float chartBottom;
    public static final float smallTextSize = ScreenMetrics.dpToPixels(10);
    public static final float largeTextSize = ScreenMetrics.dpToPixels(20);

    // defined max number of slots, normally it is 24
    public int slotCount;
    // pressable circle for compass components to be drawn in
    public PressableCircleOverlay radialDial;
    // bitmap of gnss bar
    public Bitmap barBitmap;
    // reference to the satellites screen
    public SatellitesFragment satelliteManager;

    public CsvSeparator blockMarker;
    public PathLayer sbasMarker;
    public AuthHost galileoMarker;
    public CachePolicy defaultMarker;

    /**
     * Guards onDraw against re-entry; it must be cleared on every exit path.
     */
    public boolean isDrawing;


    /**
     * Constructor for satellite view created from code.
     * 
     * @param context
     *            context for the view
     */
    public Satellite2DView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Constructor for satellite view, which is usually used inside XML files.
     * 
     * @param context
     *            context for the view
     * @param attrs
     *            XML attributes
     */
    public Satellite2DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Initialize basic constants, paints and markers.
     */
    public final void initialize() {

        // load basic constants about padding and bar size
        isDrawing = false;
        // Starts at 24 slots; setConstants only ever raises it.
        slotCount = 24;
        padding = ScreenMetrics.dpToPixels(6f);
        radialDial = new PressableCircleOverlay(this, new MultiAdapter(this, 23));
        // No touch padding, so only touches inside the skyplot circle reach the dial.
        radialDial.touchPadding = 0f;

        // initialize label paint
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Align.CENTER);
        labelStrokePaint = new Paint(labelPaint);
        ColorUtils.initTextPaints(labelPaint, labelStrokePaint, Color.BLACK, Color.WHITE);

        // initialize line paint
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.GRAY);

        // basic fill paints
        new Paint(Paint.ANTI_ALIAS_FLAG).setStyle(Paint.Style.FILL);
        Paint mBackgroundWhiteFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundWhiteFillPaint.setColor(Color.BLACK);
        mBackgroundWhiteFillPaint.setStyle(Style.STROKE);
        mBackgroundWhiteFillPaint.setStrokeWidth(ScreenMetrics.dpToPixels(1.5f));

        // paint for texts
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(smallTextSize);
        textPaint.setTextAlign(Align.LEFT);
        textStrokePaint = new Paint(textPaint);
        ColorUtils.initTextPaints(textPaint, textStrokePaint, Color.BLACK, Color.WHITE);

        // define default state
        drawOnlyInfo = false;

        // Markers push their label 5 dp plus half the small text size away; the default marker
        // uses two thirds of that.
        float satelliteLabelOffset = ScreenMetrics.dpToPixels(5) + smallTextSize / 2;
        float markerSize = DotBase.defaultSize;

        // initialize drawer for blocks
        blockMarker = new CsvSeparator();
        blockMarker.setTextOffset(satelliteLabelOffset);

        // initialize drawer for SBAS
        sbasMarker = new PathLayer();
        sbasMarker.setTextOffset(satelliteLabelOffset);

        // initialize drawer for Galileo
        galileoMarker = new AuthHost();
        galileoMarker.setTextOffset(satelliteLabelOffset);

        // initialize drawer for default
        defaultMarker = new CachePolicy();
        defaultMarker.setTextOffset(satelliteLabelOffset / 1.5f);

        // make this view clickable
        setClickable(true);
    }

    /**
     * Recompute size based on how many satellite slots is shown.
     * 
     * @param newSlotCount
     *            number of slots
     */
    private void setConstants(int newSlotCount) throws IOException {

        // potentially exit
        if ((cachedWidth == getWidth()) && (cachedHeight == getHeight())
                && (newSlotCount <= slotCount)) {
            return;
        }

        // apply again
        cachedWidth = getWidth();
        cachedHeight = getHeight();

        // handle slot count
        slotCount = Math.max(newSlotCount, slotCount);

        // prepare parent size
        float parentWidth = getWidth();
        float parentHeight = getHeight();

        // compute bar width
        barWidth = (parentWidth - (2 * padding)) / slotCount;
        barSpacing = barWidth;
        barWidth -= 2;

        // get the bar bitmap
        final IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer barIcon = R.drawable.var_skyplot_bar;
        iconBuilder.iconRes = barIcon != null ? barIcon : R.drawable.var_empty;
        barBitmap = ImageUtils.drawableToBitmap(iconBuilder.build(), (int) barWidth);

        // compute chart bottom
        labelOffset = ScreenMetrics.dpToPixels(20) + (barBitmap.getHeight() + padding);
        // The circle's height is capped by both the width and the height left above the bars and
        // labels.
        chartBottom = Math.min(parentWidth, parentHeight - labelOffset - padding);

        // set position to compass dial
        radialDial.setCircle(getWidth() / 2f, chartBottom / 2f, 0.95f * (chartBottom / 2f));
        ViewCallback svgCallback = new ViewCallback(this, 12);
        InputStream stream = AppContext.getApp().getAssets().open("svg/var_skyplot.svg");
        radialDial.bitmap = BitmapRenderer.render(
                new SvgRenderRequest(Objects.requireNonNull(StreamUtils.readSvg(stream)), svgCallback));
    }

    /**
     * Called to perform drawing of the satellite view on the canvas.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (isDrawing) {
            return;
        }

        try {
            isDrawing = true;

            // For unused satellites
            int unknownCount = 0;

            // check number of satellites
            int satelliteCount = SatellitesFragment.gpsSatellites.size();

            // set view constants
            setConstants(satelliteCount);

            float centerX = radialDial.centerX;
            float centerY = radialDial.centerY;
            float circleSize = radialDial.radius;

            // draw radial edges (optional)
            if (!drawOnlyInfo) {
                radialDial.drawOverlay(canvas);

                // Skip the rest if GPS is not enabled
                if (!GnssManager.isGnssSource()) {
                    labelStrokePaint.setTextSize(largeTextSize);
                    labelPaint.setTextSize(largeTextSize);
                    canvas.drawText(ResourceStrings.getString(R.string.gps_off), centerX, centerY + labelPaint.descent(),
                            labelStrokePaint);
                    canvas.drawText(ResourceStrings.getString(R.string.gps_off), centerX, centerY + labelPaint.descent(),
                            labelPaint);

                    labelStrokePaint.setTextSize(ScreenMetrics.dpToPixels(14));
                    labelPaint.setTextSize(ScreenMetrics.dpToPixels(14));
                    canvas.drawText(ResourceStrings.getString(R.string.tap_to_turn_on), centerX, centerY + ScreenMetrics.dpToPixels(22)
                            + labelPaint.descent(), labelStrokePaint);
                    canvas.drawText(ResourceStrings.getString(R.string.tap_to_turn_on), centerX, centerY + ScreenMetrics.dpToPixels(22)
                            + labelPaint.descent(), labelPaint);

                    // set state and return
                    isDrawing = false;
                    return;
                }

                // Draw the text if there are no satellites present
                if (satelliteCount == 0) {
                    labelStrokePaint.setTextSize(largeTextSize);
                    labelPaint.setTextSize(largeTextSize);
                    canvas.drawText(ResourceStrings.getString(R.string.no_satellites), centerX, centerY + labelPaint.descent(),
                            labelStrokePaint);
                    canvas.drawText(ResourceStrings.getString(R.string.no_satellites), centerX, centerY + labelPaint.descent(),
                            labelPaint);

                    // set state and return
                    isDrawing = false;
                    return;
                }
            }

            // Draw base and slot marks.
            int barHeightMax = barBitmap.getHeight();
            canvas.drawLine(0, chartBottom + barHeightMax, canvas.getWidth(),
                    chartBottom + barHeightMax, linePaint);

            for (int i = 0; i < satelliteCount; i++) {

                // get current satellite
                GnssSatellite sat = (GnssSatellite) SatellitesFragment.gpsSatellites.get(i);

                // compute position on bar
                float slotMiddle;
                // Centres the bars under the circle. For 4 satellites the offsets are -1.5, -0.5,
                // 0.5, 1.5 spacings; for 3 they are -1, 0, 1.
                if (satelliteCount % 2 == 0) {
                    slotMiddle = centerX;
                    slotMiddle += barSpacing * (i - satelliteCount / 2f);
                    slotMiddle += barSpacing / 2f;
                } else {
                    slotMiddle = centerX;
                    slotMiddle += barSpacing * (i - ((satelliteCount - 1) / 2f));
                }

                // draw bar
                textStrokePaint.setColor(Color.BLACK);
                if (sat.isUsedInFix()) {
                    textPaint.setColor(ColorPalette.highlight);
                } else {
                    textPaint.setColor(0xFFCCCCCC);
                }

                // draw label
                String printSat = (sat.getPrn() < 10 ? "0" : "") + sat.getPrn();
                if (sat.getSignals().size() > 1) {
                    printSat += "*";
                }
                canvas.save();
                // Rotating 270° makes the label read bottom to top under its bar; it is shifted by
                // half the text size to line up with the bar.
                canvas.translate(smallTextSize / 2f + slotMiddle, chartBottom + labelOffset);
                canvas.rotate(270f);
                canvas.drawText(printSat, 0f, 0f, textStrokePaint);
                canvas.drawText(printSat, 0f, 0f, textPaint);
                canvas.restore();

                // draw segment for bar
                int snrHeight = (int) ((sat.getMaxSnr() / SatelliteSnrColors.INSTANCE.getMaxSnr()) * barHeightMax);
                // Height is clamped to 1..barHeightMax-1, so every satellite shows a sliver and
                // none fills the bar completely.
                if (snrHeight <= 0) {
                    snrHeight = 1;
                } else if (snrHeight >= barHeightMax) {
                    snrHeight = barHeightMax - 1;
                }
                canvas.save();
                // The clip reveals only the bottom snrHeight pixels of the full-height bar bitmap.
                canvas.clipRect(slotMiddle - barWidth / 2f, chartBottom + barHeightMax - snrHeight, slotMiddle + barWidth / 2f,
                        chartBottom + barHeightMax);
                canvas.drawBitmap(barBitmap, slotMiddle - barWidth / 2f, chartBottom, ColorUtils.filterPaint);
                canvas.restore();

                // no satellite markers when only info is drawn
                if (drawOnlyInfo) {
                    continue;
                }

                // for all sats we don't draw anything if there are no values to be displayed
                if (sat.getAzimuth() == 0 && sat.getElevation() == 0) {
                    unknownCount++;
                    continue;
                }

                // draw satellite
                float r = (float) (circleSize - Math.sin(sat.getElevation() / (180 / Math.PI)) * circleSize);
                r *= 0.9f;
                double angle = sat.getAzimuth() / (180 / Math.PI);
                float satX = (float) (centerX + Math.sin(angle) * r);
                // Azimuth runs clockwise from north (up), hence sin for x and minus cos for y.
                float satY = (float) (centerY - Math.cos(angle) * r);

                // pick marker by satellite type
                DotBase marker;
                // The marker depends on the ordinal of the type, so reordering that enum's
                // constants changes which marker is drawn.
                switch (sat.getType().ordinal()) {

                    case 1:
                        marker = galileoMarker;
                        break;

                    case 3:
                        marker = blockMarker;
                        break;

                    case 4:
                        marker = sbasMarker;
                        break;

                    default:
                        marker = defaultMarker;
                        break;
                }
                // Marker objects are shared between satellites, so colour and label are set again
                // before each draw.
                marker.paint.setColor(SatelliteSnrColors.getSnrColor(sat));
                marker.label = String.valueOf(sat.getPrn());
                marker.draw(canvas, satX, satY);
            }

            if (unknownCount > 0) {
                DotBase marker = defaultMarker;
                marker.paint.setColor(ColorPalette.disabled);
                marker.label = String.valueOf(unknownCount);
                marker.draw(canvas, centerX, centerY - 0.9f * circleSize);
            }

        } catch (Exception e) {
            // Errors are logged rather than thrown; the guard is reset right after.
            Logger.logError(e, "onDraw(" + canvas + ")");
        }

        // set drawing state
        isDrawing = false;
    }

    /**
     * Method called when Satellite View is touched.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // no touch handling when only info is drawn
        if (drawOnlyInfo) return false;

        // go over action listeners
        return radialDial.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * If we should set custom drawing - draw only situation, not whole skyplot.
     *
     * @param drawOnlyInfo boolean flag
     */
    public void setDrawOnlyInfo(boolean drawOnlyInfo) {
        this.drawOnlyInfo = drawOnlyInfo;
    }
}
