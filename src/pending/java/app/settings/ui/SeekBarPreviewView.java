package app.settings.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.colors.ColorPalette;
import app.common.ScreenMetrics;
import app.map.points.LabelState;
import app.map.points.PointRenderer;
import app.ui4.ViewUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.custom.SliderPreference;

import locus.api.objects.extra.c_2;
import locus.api.objects.geoData.Point;
import locus.api.objects.styles.GeoDataStyle;

/**
 * Live-preview view for {@link SliderPreference}. Mode 0 draws a styled point,
 * mode 1 draws a text, both scaled by the current progress.
 */
public final class SeekBarPreviewView extends View {

    /**
     * Current progress value
     */
    public int progress;

    /**
     * Fixed by the constructor: 0 draws a Point with PointRenderer, 1 draws text with Paint.
     */
    private final int mode;

    /**
     * Object which will be drawn in preview (point or text)
     */
    public Object drawable;

    /**
     * Painter for current drawable object
     */
    public final Object painter;

    /**
     * Style of the point in mode 0, owning preference in mode 1
     */
    public Object target;

    /**
     * Create new preview of a styled point.
     * @param context current context
     */
    public SeekBarPreviewView(Context context) {
        super(context);
        mode = 0;
        drawable = new Point();
        painter = new PointRenderer();
        ViewUtils.postLayout(this);
    }

    /**
     * Text starts empty, so nothing shows until drawable is set to a String.
     */
    public SeekBarPreviewView(SliderPreference preference, Context context) {
        super(context);
        mode = 1;
        target = preference;
        drawable = "";
        ViewUtils.postLayout(this);
        // Center alignment makes the x passed to drawText the horizontal middle of the text.
        painter = new Paint();
        ((Paint) painter).setAntiAlias(true);
        ((Paint) painter).setTextAlign(Paint.Align.CENTER);
        ((Paint) painter).setStrokeWidth(2);
        ((Paint) painter).setColor(ColorPalette.textPrimary);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (mode) {
            case 0: {
                // object is styled point, check if we have valid style
                GeoDataStyle style = (GeoDataStyle) target;
                // Draws only when style and c_2.c(style) are non-null. Otherwise it logs a warning
                // and draws nothing.
                if (style != null && c_2.c(style) != null) {
                    // correct existing paint
                    ((PointRenderer) painter).setRenderState(canvas, true, null);
                    PointRenderer renderer = (PointRenderer) painter;
                    // progress is a percentage of full size, e.g. 100 gives scale 1.0, 50 gives
                    // 0.5 and 150 gives 1.5.
                    renderer.scale = progress * 1.0F / 100.0F;

                    Point point = (Point) drawable;
                    // The style is reassigned on every draw, so a new target shows on the next
                    // redraw.
                    point.f = (GeoDataStyle) target;

                    // draw point in horizontal center, at the bottom
                    renderer.drawPoint(point, LabelState.NORMAL, getWidth() / 2.0F, getHeight());
                    return;
                }

                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logWarning(Logger.buildTag(category, "SeekBarPreference"),
                                    "onDraw(" + canvas + "), style:" + target + ", not valid", null);
                }
                return;
            }

            default: {

                // object is text
                Paint paint = (Paint) painter;

                // compute and set text size
                float maxSize = ScreenMetrics.dpToPixels(((SliderPreference) target).unusedFloat);
                // Size is progress percent of the maximum, e.g. 50 with a 20 dp maximum gives 10
                // dp in pixels. The baseline is then lifted by descent so descenders stay inside
                // the view.
                paint.setTextSize(progress * 1.0F / 100.0F * maxSize);

                // draw text
                canvas.drawText((String) drawable,
                        getWidth() / 2.0F, getHeight() - paint.descent(), paint);
                return;
            }
        }
    }
}
